package com.calrevan.client.ui.face2face.message;

/**
 * Who a face-to-face chat's message collection tells when its count changes. The collection only
 * keeps the one it is given, so it declares nothing yet.
 */
public interface MessageCountChangedListener {
}
