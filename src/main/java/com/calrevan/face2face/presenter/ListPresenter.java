/*
 * Runs a paged doctor search through FaceToFaceBookingApi and feeds the pages to a DoctorListView,
 * with name suggestions as a side path. searchDoctor resets page to 1 and loadMore reuses the
 * current page; onResult then advances page only while the reply says hasNext. The screening flag
 * sent with each request, together with the isScreening flag in the reply, decides whether parsed
 * doctors are shown or collected into screenedDoctors. lastPage and lastHasNext keep the position
 * of the last accepted reply, so restorePage can roll back to it.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.R;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.ListCallback;
import com.calrevan.face2face.holder.SearchKeywordItem;
import com.calrevan.face2face.view.DoctorListView;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ListPresenter implements ListCallback, DoctorSearchListener {

    private DoctorListView view;
    /**
     * Page number the next request sends; it starts at 0, but loadMore sends nothing while hasNext
     * is still false.
     */
    private int page;
    /**
     * Page of the last reply that had isScreening set, recorded before page is advanced.
     */
    private int lastPage;
    private boolean hasNext;
    private boolean lastHasNext;
    private List<Doctor> doctors = new ArrayList<>();
    private List<Doctor> screenedDoctors = new ArrayList<>();

    /**
     * Set only by a first-page reply with isScreening true, and true when that page's result array
     * is empty.
     */
    private boolean empty = false;
    private boolean screening;

    public final void setScreening(boolean screening) {
        this.screening = screening;
    }

    public final boolean isScreening() {
        return screening;
    }

    public final boolean isEmpty() {
        return empty;
    }

    /**
     * The lists are held by reference, not copied; this class appends only to screenedDoctors and
     * reads doctors for duplicate checks.
     */
    public ListPresenter(DoctorListView view, List<Doctor> doctors, List<Doctor> screenedDoctors) {
        this.view = view;
        this.doctors = doctors;
        this.screenedDoctors = screenedDoctors;
    }

    @Override
    public void searchDoctor(Context context,String areaCode,String provincialCode,String deptCode,String professional,String titleTypeId,String key) {
        // A new search always restarts at page 1 and discards the page index of any earlier
        // search.
        page = 1;
        FaceToFaceBookingApi.searchDoctor(context,page,areaCode,provincialCode,deptCode,professional,titleTypeId,key, this, screening);
    }

    @Override
    public void loadMore(Context context,String areaCode,String provincialCode,String deptCode,String professional,String titleTypeId,String key) {
        // Without a next page no request is sent, and the view shows there are no more doctors.
        if (hasNext) {
            FaceToFaceBookingApi.searchDoctor(context,page,areaCode, provincialCode,deptCode,professional,titleTypeId,key, this, screening);
        } else {
            view.showNoMoreDoctors();
        }
    }


    @Override
    public void fuzzyCueDoctor(Context context, String key) {
            FaceToFaceBookingApi.fuzzyCueDoctor(context,key,this);
    }

    /**
     * Rolls page and hasNext back to the values recorded at the last isScreening reply; after a
     * page 1 reply with hasNext true, page is 2, and this sets it back to 1.
     */
    public final void restorePage() {
        page = lastPage;
        hasNext = lastHasNext;
    }

    /**
     * True when the last isScreening reply reported a further page.
     */
    public final boolean hasLastPage() {
        return lastHasNext;
    }

    @Override
    public final void onResult(JSONObject body) {
        JSONObject result = body.getJSONObject("page");
        JSONArray array = result.getJSONArray("result");
        // hasNext is taken from the nested page object and overwrites the flag that loadMore
        // checks.
        hasNext = result.getBoolean("hasNext");
        boolean isScreening = body.getBooleanValue("isScreening");
        String emptyCopy = body.getString("emptyCopy");
        // A non-empty emptyCopy is kept in the AppSettings singleton for other code to read.
        if(!TextUtils.isEmpty(emptyCopy)){
            AppSettings.getInstance().setEmptyCopy(emptyCopy);
        }
        // Trace: after searchDoctor, a page 1 reply with isScreening true, hasNext true and 20
        // entries records lastPage 1 and sets empty to false. When not screening it shows the
        // parsed doctors, and it then advances page to 2 for the next loadMore.
        if (isScreening) {
            lastPage = page;
            lastHasNext = hasNext;
            if (page == 1) {
                empty = array.isEmpty();
            }
            ArrayList<Doctor> doctors;
            // While screening, parsed doctors are only appended to screenedDoctors and nothing is
            // shown; duplicates are checked against that same list.
            if (screening) {
                doctors = parseDoctors(array, screenedDoctors);
                screenedDoctors.addAll(doctors);
            } else {
                doctors = parseDoctors(array, this.doctors);
                view.showDoctors(page, doctors, hasNext);
            }
            String placeCode = body.getString("placeCode");
            // A non-empty placeCode is passed to the view's city labels.
            if (!StringUtils.isEmpty(placeCode)) {
                view.showSelectedCity(placeCode);
            }
        } else {
            // A reply without isScreening is shown only while screening, checked against doctors.
            // Otherwise page and hasNext roll back, and page is not advanced.
            if (screening) {
                ArrayList<Doctor> doctors = parseDoctors(array, this.doctors);
                view.showDoctors(page, doctors, hasNext);
            } else {
                page = lastPage;
                hasNext = lastHasNext;
                return;
            }
        }
        // page moves forward only when more remains, so on the last page it keeps the number just
        // loaded.
        if (hasNext) {
            page++;
        }
    }

    /**
     * Builds a fresh list from the JSON entries without adding them to remoteDoctors; a null or
     * empty array gives an empty list.
     */
    private ArrayList<Doctor> parseDoctors(final JSONArray array, List<Doctor>remoteDoctors) {
        ArrayList<Doctor> doctors = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject doctorObject = array.getJSONObject(i);
                // after the first page, skip doctors that are already in the list
                if (page != 1) {
                    // Matching is by id only: a page 2 entry with id 7 is dropped if any doctor in
                    // remoteDoctors has id 7, and a missing id reads as 0.
                    int did = doctorObject.getIntValue("id");
                    boolean repetitive = false;
                    if (remoteDoctors != null && remoteDoctors.size() > 0) {
                        for (Doctor doctor : remoteDoctors) {
                            if (doctor.getId() == did) {
                                repetitive = true;
                                break;
                            }
                        }
                    }
                    if (repetitive) {
                        continue;
                    }
                }
                Doctor doctor = null;
                // An entry that fails to convert is logged and skipped instead of aborting the
                // whole page.
                try {
                    doctor = JSON.toJavaObject(doctorObject, Doctor.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A Doctor whose JSON has no clinicalYear key is given 10.
                if (doctor != null && !doctorObject.containsKey("clinicalYear")) {
                    doctor.setClinicalYear(10);
                }
                if (doctor != null) {
                    doctors.add(doctor);
                }
            }
        }
        return doctors;
    }

    /**
     * page is the number the failed request sent, since only searchDoctor (resetting it to 1) and
     * replies change it.
     */
    @Override
    public final void onError(String error) {
        view.showDoctorMessage(error);
        view.showPageError(page);
    }

    @Override
    public final void onFinish() {
        // The pull-to-refresh state is completed whenever a list request finishes.
        view.completeRefresh();
    }

    @Override
    public void onNamesResult(JSONObject body) {
        // A missing or empty names array clears the suggestions instead.
        JSONArray array = body.getJSONArray("names");
        if(array != null && array.size() > 0){
            ArrayList<SearchKeywordItem> keywordItems = new ArrayList<>();
            // Each name becomes a SearchKeywordItem that carries only its keyword.
            for(int i = 0;i < array.size();i++){
                String name =  array.getObject(i,String.class);
                SearchKeywordItem searchKeywordItem = new SearchKeywordItem();
                searchKeywordItem.keyword = name;
                keywordItems.add(searchKeywordItem);
            }
            view.showSuggestions(keywordItems);
        }else{
            view.clearSuggestions();
        }
    }

    @Override
    public void onNamesError(String msg) {
        // An empty or missing error text falls back to the cannot_connect_to_network string
        // resource.
        if (StringUtils.isEmpty(msg)) {
            view.showMessageResource(R.string.cannot_connect_to_network);
        } else {
            view.showDoctorMessage(msg);
        }
    }
}
