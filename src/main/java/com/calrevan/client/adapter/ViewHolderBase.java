package com.calrevan.client.adapter;

import com.calrevan.common.adapter.EkuBaseAdapter;

/**
 * The older adapters' row holder: what their createHolder gives the app's base adapter
 * ({@link EkuBaseAdapter}) to keep with each row.
 */
public class ViewHolderBase extends EkuBaseAdapter.ViewHolder {
}
