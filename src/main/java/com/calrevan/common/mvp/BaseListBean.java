/*
 * Maps a paged list answer onto plain beans: the page number, next page, total pages, total count
 * and a hasNext flag, with the items left as a raw fastjson JSONArray for the reader to convert.
 */
package com.calrevan.common.mvp;

import com.alibaba.fastjson.JSONArray;

/**
 * A paged list answer: the items and the paging state are under "page".
 */
public class BaseListBean {

    /**
     * Null until set, so callers of getPage need a null check before reading the page fields.
     */
    private PageBean page;

    public static class PageBean {

        private int pageNo;
        private int nextPage;
        private int totalPages;
        private int total;
        /**
         * Stored as given and not computed from pageNo and totalPages, so the two can disagree.
         */
        private boolean hasNext;
        /**
         * Untyped, so each reader converts the items to its own class; stays null unless set.
         */
        private JSONArray result;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public JSONArray getResult() {
            return result;
        }

        public void setResult(JSONArray result) {
            this.result = result;
        }

    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

}
