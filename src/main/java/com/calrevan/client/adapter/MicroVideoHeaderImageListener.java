package com.calrevan.client.adapter;

/**
 * The first row's cover has loaded: its frame takes the picture's proportions, as every doctor
 * row's does ({@link MicroVideoItemImageListener}).
 */
final class MicroVideoHeaderImageListener extends MicroVideoItemImageListener {

    MicroVideoHeaderImageListener(MicroVideoAdapter adapter, MicroVideoHeaderViewHolder holder) {
        super(adapter, holder);
    }
}
