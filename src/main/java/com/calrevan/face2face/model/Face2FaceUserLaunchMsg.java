package com.calrevan.face2face.model;

import java.io.Serializable;

/**
 * The "msg" object of /face_to_face/initiate.json (预约信息). Face2FaceUserLaunchModel carries it
 * as a field, so it must stay Serializable; nothing reads its content.
 */
public class Face2FaceUserLaunchMsg implements Serializable {
}
