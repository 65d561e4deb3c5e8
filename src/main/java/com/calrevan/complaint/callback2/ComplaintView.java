package com.calrevan.complaint.callback2;

import com.calrevan.complaint.bean.ComplaintCause;

import java.util.ArrayList;

/**
 * Screen contract for the complaint flow: loading, messages, errors, the empty state, the
 * complaint count and submission of a complaint with its chosen causes.
 */
public interface ComplaintView {




    void showMessage2(String eventString);

    void showLoading2();

    void showErrorMessage(String error);

    void showEmptyView();

    void showComplaintCount(int total);

   void submitComplaint(long orderId,int orderType,int complaintType,ArrayList<ComplaintCause> causes);

}
