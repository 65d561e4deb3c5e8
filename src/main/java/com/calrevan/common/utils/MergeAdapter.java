package com.calrevan.common.utils;

public class MergeAdapter {
}
