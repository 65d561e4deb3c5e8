package com.calrevan.complaint.callback2;

import com.calrevan.complaint.bean.ComplaintCause;

import java.util.ArrayList;

/**
 * Screen contract for the complaint flow: the progress of a complaint request, messages, errors,
 * opening a filed complaint and submission of a complaint with its chosen causes.
 */
public interface ComplaintView {




    void showComplaintMessage(String eventString);

    void hideComplaintProgress();

    void showErrorMessage(String error);

    void showComplaintProgress();

    void openComplaintDetail(int complaintId);

   void submitComplaint(long orderId,int orderType,int complaintType,ArrayList<ComplaintCause> causes);

}
