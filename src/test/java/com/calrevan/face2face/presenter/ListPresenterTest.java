/*
 * Feeds the doctor list presenter hand-made JSON answers through onResult and watches two lists.
 * The shown list collects what the fake view is told to show, and the kept-aside list is handed to
 * the presenter. No real answer ever arrives, so every page comes from onResult. An answer's
 * isScreening flag marks a filter answer. The presenter's setScreening(true) opens a search, and
 * while it is open filter answers go aside and search answers are shown.
 */
package com.calrevan.face2face.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.holder.SearchKeywordItem;
import com.calrevan.face2face.view.DoctorListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eku.framework.http.HttpClient2;
import eku.framework.http.HttpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * How doctor list answers reach the tab: filter answers are shown, or kept aside while a search is
 * open; search answers are shown only while it is open; later pages leave out doctors already
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPresenterTest {

    /**
     * Collects every doctor the fake view's showDoctors is handed. The same list is also passed to
     * the presenter's constructor.
     */
    private final List<Doctor> shown = new ArrayList<Doctor>();
    /**
     * The presenter's third constructor argument. The test reads it to see the filter answers held
     * back while a search is open.
     */
    private final List<Doctor> keptAside = new ArrayList<Doctor>();
    /**
     * The page numbers the presenter passed to showDoctors, in call order.
     */
    private final List<Integer> pages = new ArrayList<Integer>();
    private ListPresenter presenter;

    @Before
    public void setUp() {
        // The environment, settings and HTTP config are set up before the presenter is made,
        // because searchDoctor below goes through HttpClient2.
        AppEnvironment.init(RuntimeEnvironment.getApplication(), "robolectric-udid");
        AppSettings.getInstance();
        HttpConfig.init(RuntimeEnvironment.getApplication(), null, new HashMap<String, String>());
        // Local port 9 is expected to have nobody listening, so answers come only from the
        // onResult calls.
        HttpClient2.baseUrl = "http://127.0.0.1:9";
        presenter = new ListPresenter(new DoctorListView() {
            public void completeRefresh() { }
            public void showSuggestions(ArrayList<SearchKeywordItem> keywords) { }
            public void showSelectedCity(String city) { }
            public void showMessageResource(int resId) { }
            public void showDoctors(int page, ArrayList<Doctor> doctors, boolean hasNext) {
                pages.add(page);
                shown.addAll(doctors);
            }
            public void showNoMoreDoctors() { }
            public void showDoctorMessage(String error) { }
            public void showPageError(int page) { }
            public void clearSuggestions() { }
        }, shown, keptAside);
    }

    /**
     * Builds an answer in the shape the presenter reads: isScreening, then page.hasNext and
     * page.result, with one row per id named D plus the id. For example, answer(true, false, 2, 3)
     * gives rows for ids 2 and 3 and no next page.
     */
    private static com.alibaba.fastjson.JSONObject answer(boolean screening, boolean hasNext, int... ids) {
        StringBuilder rows = new StringBuilder();
        for (int id : ids) {
            // A comma goes before every row but the first, which keeps the array valid.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"name\":\"D").append(id).append("\"}");
        }
        return JSON.parseObject("{\"isScreening\":" + screening + ",\"page\":{\"hasNext\":" + hasNext + ",\"result\":[" + rows + "]}}");
    }

    @Test
    public void filterAnswersAreShownAndPagedWithoutRepeats() {
        // a new list starts at page 1 (the request itself finds nobody listening)
        presenter.searchDoctor(RuntimeEnvironment.getApplication(), "first", "-1", "-1", "", "", "");
        // Page one holds 1 and 2. The next repeats 2 and adds 3, so only 3 joins: three doctors in
        // all, and the second call is reported as page 2.
        presenter.onResult(answer(true, true, 1, 2));
        presenter.onResult(answer(true, false, 2, 3));
        assertEquals(3, shown.size());
        assertEquals(Integer.valueOf(2), pages.get(1));
        // The third doctor came with only an id and a name, yet reads a clinical year of 10. So 10
        // is filled in where the answer gives none.
        assertEquals(10, shown.get(2).getClinicalYear());
        assertTrue(!presenter.isEmpty());
    }

    @Test
    public void whileSearchingFilterAnswersAreKeptAsideAndSearchAnswersShown() {
        // Opens a search. From here on, filter answers (isScreening true) go to the kept-aside
        // list.
        presenter.setScreening(true);
        presenter.onResult(answer(true, false, 1, 2));
        assertEquals(0, shown.size());
        assertEquals(2, keptAside.size());

        // A search answer is shown while the search is open.
        presenter.onResult(answer(false, false, 7));
        assertEquals(1, shown.size());
        assertEquals(7, shown.get(0).getId());

        // Once the search is closed, a late search answer is dropped, and shown stays at one.
        presenter.setScreening(false);
        presenter.onResult(answer(false, false, 8));
        assertEquals(1, shown.size());
    }
}
