/*
 * Carries one page of complaints across Android Parcels. MyComplaintEntity holds paging fields and
 * a list of ResultBean, and each ResultBean holds one complaint and an optional DoctorBean target.
 * Each class writes its fields in a fixed order in writeToParcel and reads them back in the same
 * order in its package-private Parcel constructor. Android finds each class's public static
 * CREATOR to rebuild instances. Inside this file the nested ResultBean shadows the top-level
 * ResultBean of the same package.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the user's complaints, as the server sends it under "page".
 */
public class MyComplaintEntity implements Parcelable {

    /**
     * Android requires this public static field named CREATOR; Parcel methods that rebuild a
     * MyComplaintEntity look it up by that name.
     */
    public static final Parcelable.Creator<MyComplaintEntity> CREATOR = new MyComplaintEntityCreator();

    private int pageNo;
    private int totalPages;
    /**
     * nextPage and hasNext are stored as sent; nothing here derives them from pageNo or
     * totalPages.
     */
    private int nextPage;
    private boolean hasNext;
    private List<ResultBean> result;

    /**
     * Leaves the ints 0, hasNext false and result null until the setters run.
     */
    public MyComplaintEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The three ints carry no tags, so swapping
     * totalPages and nextPage here would silently exchange their values rather than fail.
     */
    MyComplaintEntity(Parcel in) {
        this.pageNo = in.readInt();
        this.totalPages = in.readInt();
        this.nextPage = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for hasNext.
        this.hasNext = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null, not as an empty list; elements
        // are rebuilt with the nested complaint ResultBean's CREATOR.
        this.result = in.createTypedArrayList(ResultBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of these objects holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same point in the Parcel constructor, or every
        // later read shifts.
        dest.writeInt(this.pageNo);
        dest.writeInt(this.totalPages);
        dest.writeInt(this.nextPage);
        dest.writeByte(this.hasNext ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.result);
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One complaint of the list.
     */
    public static class ResultBean implements Parcelable {

        /**
         * Used by createTypedArrayList in the outer constructor to rebuild each list element.
         */
        public static final Parcelable.Creator<ResultBean> CREATOR = new ResultBeanCreator();

        /** The complaint has been handled; handleResult holds the answer. */
        public static final int STATUS_DONE = 2;

        private int id;
        private int status;
        private int orderType;
        private int objectType;
        /**
         * Written with writeLong and read with readLong; reading it as an int would misalign every
         * field after it.
         */
        private long createTime;
        private String reason;
        private String supplement;
        private String note;
        private String handleResult;
        private DoctorBean target;

        public ResultBean() {
        }

        /**
         * Mirrors writeToParcel: four ints, one long, four strings, then the target. Strings
         * written as null read back as null.
         */
        ResultBean(Parcel in) {
            this.id = in.readInt();
            this.status = in.readInt();
            this.orderType = in.readInt();
            this.objectType = in.readInt();
            this.createTime = in.readLong();
            this.reason = in.readString();
            this.supplement = in.readString();
            this.note = in.readString();
            this.handleResult = in.readString();
            // The class loader lets the Parcel resolve the DoctorBean class name that
            // writeParcelable stored; a null target reads back as null.
            this.target = in.readParcelable(DoctorBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.status);
            dest.writeInt(this.orderType);
            dest.writeInt(this.objectType);
            dest.writeLong(this.createTime);
            dest.writeString(this.reason);
            dest.writeString(this.supplement);
            dest.writeString(this.note);
            dest.writeString(this.handleResult);
            // Writes the target's class name before its fields, which is why the reader needs a
            // class loader.
            dest.writeParcelable(this.target, flags);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getSupplement() {
            return supplement;
        }

        public void setSupplement(String supplement) {
            this.supplement = supplement;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getHandleResult() {
            return handleResult;
        }

        public void setHandleResult(String handleResult) {
            this.handleResult = handleResult;
        }

        public DoctorBean getTarget() {
            return target;
        }

        public void setTarget(DoctorBean target) {
            this.target = target;
        }

        /**
         * Whom the complaint is about: a doctor (title and name) or another party (name only).
         */
        public static class DoctorBean implements Parcelable {

            public static final Parcelable.Creator<DoctorBean> CREATOR = new DoctorBeanCreator();

            private String name;
            private String title;

            public DoctorBean() {
            }

            /**
             * Reads name then title, the order writeToParcel writes them; title may be null when
             * the target is not a doctor.
             */
            DoctorBean(Parcel in) {
                this.name = in.readString();
                this.title = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.title);
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
