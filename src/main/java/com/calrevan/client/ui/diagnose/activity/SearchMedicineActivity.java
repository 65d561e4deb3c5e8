/*
 * Provides the medicine search screen, which shows either search results or medicines used before.
 * onCreate builds the collaborators, binds the request helper to its callback, and wires listener
 * objects onto the input, buttons and pull-to-refresh list. Each listener receives the activity
 * and works through the package-visible state it holds: the medicines list, keyword, page number,
 * the hasMore flag and the loading dialog. The two show methods read that list and switch between
 * the list view and the empty-state texts.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.medicine.Medicine;
import com.calrevan.client.coreflow.medicine.MedicineSearch;
import com.calrevan.client.coreflow.medicine.MedicineSentRecord;
import com.calrevan.client.request.DataCallback;
import com.calrevan.client.request.RequestHelper;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 搜索药品Activity
 */
public class SearchMedicineActivity extends EkuActivity {
    private TextView                     clearButton;
    PullToRefreshListView                medicineList;
    EditText                             searchInput;
    TextView                             searchButton;
    MedicineListAdapter                  adapter;
    MedicineSearch                       medicineSearch;
    /**
     * Shared list behind both display methods. It is created empty in onCreate, so neither show
     * method may run before onCreate.
     */
    List<Medicine>                       medicines;
    TextView                             emptyText;
    TextView                             emptyHintText;
    LoadingDialog                        loadingDialog;
    String                               keyword;
    MedicineSentRecord                   sentRecord;
    /**
     * Paging state starts on page 1, with no further pages assumed.
     */
    int                                  pageNumber   = 1;
    boolean                              hasMore      = false;
    RequestHelper                        requestHelper = new RequestHelper();
    /**
     * Both callbacks are built during field initialisation, so they capture the activity before
     * onCreate runs. requestCallback only takes effect once onCreate passes it to
     * requestHelper.bind.
     */
    DataCallback                         requestCallback = new RequestCallbackImpl(this);
    DataListener                         viewCallback = new ListViewCallback(this);
    PreferenceStore                      orderStorage;
    CountDownTimer                       timer;
    private OnRefreshListener            refreshListener = new RefreshHandler(this);
    JSONArray jsonRecords;

    /**
     * Shows the search results, or a hint when nothing was found.
     */
    void showSearchResult() {
        // With no results, the hint is hidden, a "sorry, this medicine was not found" message is
        // shown, and the list is removed.
        if (medicines.size() == 0) {
            emptyHintText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("抱歉没有找到此药品");
            medicineList.setVisibility(View.GONE);
        } else {
            emptyHintText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            medicineList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the previously used medicines, or a hint when there are none.
     */
    void showUsedMedicines() {
        // With no history, both texts show, including "medicines you have used will appear here".
        // The non-empty branch leaves emptyHintText as it was.
        if (medicines.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.VISIBLE);
            emptyText.setText("您使用过的药品将在此显示");
            medicineList.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            medicineList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_medicine_activity);
        sentRecord = new MedicineSentRecord();
        medicineSearch = new MedicineSearch();
        medicines = new ArrayList<Medicine>();
        adapter = new MedicineListAdapter(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Preferences are opened under the "order" name.
        orderStorage = new PreferenceStore(SearchMedicineActivity.this, "order");
        // The search listener is attached before any input handler is wired, so a search cannot
        // start without it.
        medicineSearch.setListener(new MedicineSearchListener(SearchMedicineActivity.this));
        searchInput = (EditText) findViewById(R.id.search_medicine_input);
        clearButton = (TextView) findViewById(R.id.medicine_clear_button);
        medicineList = (PullToRefreshListView) findViewById(R.id.medicine_list);
        searchButton = (TextView) findViewById(R.id.n_search_button);
        emptyText = (TextView) findViewById(R.id.medicine_loading_empty_text);
        emptyHintText = (TextView) findViewById(R.id.medicine_loading_hint);
        // The adapter is set before the refresh and item listeners, which operate on the list's
        // contents.
        medicineList.setAdapter(adapter);
        medicineList.setOnRefreshListener(refreshListener);
        // The helper is bound only after the views are looked up, so responses delivered through
        // requestCallback find them assigned.
        requestHelper.bind(SearchMedicineActivity.this, requestCallback);
        searchInput.addTextChangedListener(new SearchTextWatcher(SearchMedicineActivity.this));
        searchButton.setOnClickListener(new SearchClickListener(SearchMedicineActivity.this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(
                        SearchMedicineActivity.this));
        clearButton.setOnClickListener(new ClearClickListener(SearchMedicineActivity.this));
        medicineList.setOnItemClickListener(new MedicineItemClickListener(
                        SearchMedicineActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
