/*
 * Paging hooks a list view exposes: footer reset, refresh end, replacing or appending items.
 */
package com.calrevan.common.mvp;

import java.util.List;

/**
 * view层面的分页
 */

public interface ListCallback<T> {
    void resetFooter();

    void finishRefresh();

    void setItems(List<T> items);

    void appendItems(List<T> more);

    void setHasMore(boolean more);
}
