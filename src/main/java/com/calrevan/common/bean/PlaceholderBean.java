/*
 * Empty public class with no fields or methods.
 */
package com.calrevan.common.bean;

public class PlaceholderBean {
}
