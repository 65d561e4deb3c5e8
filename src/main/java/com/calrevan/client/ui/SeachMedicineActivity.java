/*
 * Lets the user search for medicines and shows previously used ones before any search. onCreate
 * creates the search object, result list, adapter and loading dialog, sets the search listener and
 * then calls initView. initView attaches the adapter, starts loading history through a
 * MedicineHistoryLoader, and hooks text, editor, button, cancel and item events to small listener
 * classes that hold this activity. Two empty-state methods switch between the result list and the
 * hint text, one for history results and one for search results.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.history.MedicineHistoryCallback;
import com.calrevan.client.coreflow.medicine.Medicine;
import com.calrevan.client.coreflow.medicine.MedicineSearch;
import com.calrevan.client.coreflow.medicine.MedicineSentRecord;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SeachMedicineActivity extends EkuActivity {
    EditText searchInput;
    private TextView searchButton;
    PullToRefreshListView resultList;
    private TextView emptyView;
    private TextView emptyHint;
    TextView cancelText;
    com.calrevan.client.views.LoadingDialog progressDialog;

    MedicineSearch medicineSearch;
    List<Medicine> medicines;
    MedicineAdapter medicineAdapter;
    JSONArray historyArray;
    String keyword;
    MedicineSentRecord sentRecord;

    int pageIndex = 1;

    boolean isLoading = false;

    com.calrevan.client.history.MedicineHistoryLoader historyLoader = new com.calrevan.client.history.MedicineHistoryLoader();

    /**
     * For history: with no medicines, both hint views show and the hint says that used medicines
     * will appear here; otherwise the list shows and the hint is hidden.
     */
    final void updateHistoryEmptyState() {
        if (medicines.size() == 0) {
            emptyHint.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyHint.setText("您使用过的药品将在此显示");
            resultList.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For search results: emptyView is hidden in both branches, and with no medicines the hint
     * says instead that the medicine was not found.
     */
    final void updateSearchEmptyState() {
        if (medicines.size() == 0) {
            emptyView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
            emptyHint.setText("抱歉没有找到此药品");
            resultList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        searchInput = (EditText) findViewById(R.id.search_input);
        searchButton = (TextView) findViewById(R.id.search_button);
        resultList = (PullToRefreshListView) findViewById(R.id.search_result_list);
        cancelText = (TextView) findViewById(R.id.cancel_button);
        emptyHint = (TextView) findViewById(R.id.empty_hint);
        emptyView = (TextView) findViewById(R.id.hint_text_view);
        resultList.setAdapter(medicineAdapter);
        resultList.setOnRefreshListener(refreshListener);
        historyLoader.loadHistory(this, historyListener);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        resultList.setOnItemClickListener(new MedicineItemClickListener(this));
    }

    /**
     * Created when the activity is constructed, so it already exists when initView passes it to
     * loadHistory.
     */
    MedicineHistoryCallback historyListener = new HistoryCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seach_medicine_layout);
        sentRecord = new MedicineSentRecord();
        medicineSearch = new MedicineSearch();
        medicines = new ArrayList<Medicine>();
        // The medicines list and the adapter must exist before initView, which sets the adapter on
        // the result list.
        medicineAdapter = new MedicineAdapter(this);
        progressDialog = new LoadingDialog(this, R.style.myDialogTheme);
        // Touching outside the loading dialog does not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        medicineSearch.setListener(new MedicineSearchListener(this));
        initView();
    }

    com.calrevan.client.ui.callback.DataCallback medicineListener = new MedicineDataCallback(this);

    private com.calrevan.client.views.RefreshListener refreshListener = new MedicineRefreshListener(this);

    /**
     * Hides the soft keyboard using the given field's window token; flag 0 adds no extra hide
     * conditions.
     */
    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
