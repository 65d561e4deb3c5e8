/*
 * A final class with no members, so it holds no state and no behavior.
 */
package com.calrevan.face2face.entity;

public final class Face2FaceHelper {
	
}
