/*
 * Lists past pre-diagnosis records with pull-to-refresh, paging and a filter by patient name
 * chosen in a popup. The fragment keeps page, hasMore and queryKey itself and loads through the
 * PrediagnosisManager singleton, which reports to managerListener. The filter choices also come
 * from that manager's sick-info list. onRefresh, onLoadMore and the receiver cancel requests under
 * the old hostActivity tag before loading again, and three local broadcast actions reload page 1.
 */
package com.calrevan.client.ui.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.listener.RequestListener;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.adapter.HistoricalPrediagnosisAdapter;
import com.calrevan.client.ui.main.adapter.ServicePrediagnosisFiltrateAdapter;
import com.calrevan.client.ui.manager.PrediagnosisManager;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HistoricalPrediagnosisFragment extends BaseFragment implements OnRefreshListener {

  // 根视图
  View                                        rootView;
  // 列表视图适配器
  HistoricalPrediagnosisAdapter               adapter;
  @Bind(R.id.plv_list)
  PullToRefreshListView                       plv_list;                  // 可拉列表
  @Bind(R.id.lv_status_view)
  ListviewStatusView                          lv_status_view;            // 列表状态控制view
  @Bind(R.id.rl_no_data_layout)
  RelativeLayout                              rl_no_data_layout;         // 没有数据视图
  @Bind(R.id.rl_filtrate_bar)
  RelativeLayout                              rl_filtrate_bar;           // 筛选栏
  @Bind(R.id.tv_selected_object)
  TextView                                    tv_selected_object;
  /**
   * 是否有更多数据
   */
  boolean                                     hasMore = false;
  /**
   * 页码
   */
  int                                         page    = 1;
  /**
   * 筛选信息
   */
  String                                      queryKey;
  /**
   * 订单信息
   */
  List<DiagnoseInfo>                          diagnoses;
  /**
   * Used only as the key for cancelling this fragment's requests through ApiClient.
   */
  Activity                                    hostActivity;
  /**
   * 接受刷新广播
   */
  private PrediagnosisRefreshReceiver         receiver;
  private AsyncTask<Void, Void, Void>         task;
  /**
   * Set on the singleton before each refresh and load-more, so the manager's results go to this
   * fragment's listener.
   */
  RequestListener managerListener = new PrediagnosisRequestListener( this );
  // 筛选框
  PopupWindow                                 filtratePopup;

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    if ( rootView == null ) {
      rootView = inflater.inflate( R.layout.fragment_history_physical, null );
      ButterKnife.bind( this, rootView );

      hostActivity = new Activity();
      diagnoses = new ArrayList<DiagnoseInfo>();
      adapter = new HistoricalPrediagnosisAdapter( diagnoses, getActivity() );

      // 注册广播接收
      receiver = new PrediagnosisRefreshReceiver();
      IntentFilter orderFilter = new IntentFilter();
      // 历史订单刷新监听
      orderFilter.addAction( "eku_history_order_refresh" );
      // 订单完结监听
      orderFilter.addAction( "eku_order_end" );
      // 预诊状态变化监听
      orderFilter.addAction( "prediagnosis_state_change" );
      // Any of the three actions makes the receiver reload page 1 with the current filter.
      LocalBroadcastManager.getInstance( EkuApplication.appContext ).registerReceiver( receiver, orderFilter );

      plv_list.setOnRefreshListener( this );
      plv_list.setOnItemClickListener( itemClickListener );
      rl_filtrate_bar.setVisibility( View.VISIBLE );
      plv_list.setEmptyView( lv_status_view );
      rl_no_data_layout.setVisibility( View.GONE );
      lv_status_view.showLoading( "" );
      plv_list.setAdapter( adapter );

      // The first load sets the listener and asks for page 1 directly, without a network check.
      PrediagnosisManager.getInstance().setListener( managerListener );
      PrediagnosisManager.getInstance().loadDiagnoses( hostActivity, queryKey, page );
    }
    return rootView;
  }

  /**
   * The retry click reloads the current page with the current tag and filter.
   */
  final void showRetryState() {
    lv_status_view.showRetry( new View.OnClickListener() {
      public void onClick( View v ) {
        lv_status_view.showLoading( "加载中..." );
        PrediagnosisManager.getInstance().loadDiagnoses( hostActivity, queryKey, page );
      }
    } );
  }

  @Override
  public final void onRefresh() {
    resetHostActivity();
    if ( ApiClient.isNetworkAvailable( getActivity() ) ) {
      page = 1;
      PrediagnosisManager.getInstance().setListener( managerListener );
      PrediagnosisManager.getInstance().loadDiagnoses( hostActivity, queryKey, page );
    } else {
      plv_list.onRefreshComplete();
      // Both branches show the same toast; only an empty list also gets the retry control.
      if ( diagnoses != null && diagnoses.size() > 0 ) {
        ToastUtils.show( getResources().getString( R.string.text_no_net_tip ) );
      } else {
        ToastUtils.show( getResources().getString( R.string.text_no_net_tip ) );
        showRetryState();
      }
    }
  }

  @Override
  public final void onLoadMore() {
    resetHostActivity();
    if ( ApiClient.isNetworkAvailable( getActivity() ) ) {
      // For example, with page 2 and hasMore true the manager is asked for page 3; with hasMore
      // false the footer is set to 0 and no request is sent.
      if ( hasMore ) {
        page = page + 1;
        PrediagnosisManager.getInstance().setListener( managerListener );
        PrediagnosisManager.getInstance().loadDiagnoses( hostActivity, queryKey, page );
      } else {
        plv_list.setFooterState( 0 );
      }
    } else {
      // Offline, page is left unchanged because it is increased only in the online branch.
      Toast.makeText( getActivity(), R.string.text_no_net_tip, Toast.LENGTH_LONG )
          .show();
    }
  }

  /**
   * Cancelling by the old tag before replacing it keeps earlier responses from arriving after a
   * newer load.
   */
  final void resetHostActivity() {
    if ( hostActivity != null ) {
      ApiClient.cancelRequests( hostActivity );
    }
    hostActivity = new Activity();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if ( rootView != null && rootView.getParent() != null ) {
      ( (ViewGroup) rootView.getParent() ).removeView( rootView );
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind( this );
    ApiClient.cancelRequests( hostActivity );
    if ( task != null && !task.isCancelled() ) {
      task.cancel( false );
    }
    LocalBroadcastManager.getInstance( getActivity() ).unregisterReceiver( receiver );
  }

  public final void stopRefreshing() {
    // plv_list is null after ButterKnife.unbind, so a late call after onDestroy does nothing.
    if ( plv_list != null ) {
      plv_list.onRefreshComplete();
    }
  }

  /**
   * 接受刷新广播，刷新服务列表
   */
  private class PrediagnosisRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {
      // Does the same work as resetHostActivity inline but does not set the listener again, so
      // results go to whichever listener the manager last received.
      if ( hostActivity != null ) {
        ApiClient.cancelRequests( hostActivity );
      }
      hostActivity = new Activity();
      page = 1;
      PrediagnosisManager.getInstance().loadDiagnoses( hostActivity, queryKey, page );
    }

  }

  public final void startLoadTask() {
    task = new PrediagnosisLoadTask( this ).execute();
  }

  // 列表点击事件监听
  AdapterView.OnItemClickListener itemClickListener   = new PrediagnosisItemClickListener( this );

  // 筛选框点击事件
  AdapterView.OnItemClickListener filtrateItemClickListener   = new AdapterView.OnItemClickListener() {
    // 被筛选对象的位置
    int selected_position = 0;

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
      // Selection flags live on the singleton's entries; for example, choosing index 1 after index
      // 0 clears entry 0, flags entry 1 and stores 1.
      PrediagnosisManager.getInstance().getSickInfoList().get( selected_position ).setSelected( false );
      PrediagnosisManager.getInstance().getSickInfoList().get( position ).setSelected( true );
      tv_selected_object.setText( PrediagnosisManager.getInstance().getSickInfoList().get( position ).getName() );
      filtratePopup.dismiss();
      // queryKey is set before startRefresh, so a refresh started here uses the new name.
      queryKey = PrediagnosisManager.getInstance().getSickInfoList().get( position ).getName();
      plv_list.startRefresh();
      selected_position = position;
    }
  };

  // 以下为控件事件监听

  @OnClick({ R.id.rl_filtrate_bar, R.id.btn_service_service_request })
  public void whenClick( View v ) {
    switch ( v.getId() ) {
      case R.id.rl_filtrate_bar:
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View filtrateLayout = inflater.inflate( R.layout.filtrate_popup, null );
        ListView filtrateListView = (ListView) filtrateLayout.findViewById( R.id.filtrateList );
        LinearLayout filtrateEmptyContainer = (LinearLayout) findView( R.id.filtrateTransparLayout, filtrateLayout );

        // 绑定数据
        if ( PrediagnosisManager.getInstance().getSickInfoList() != null ) {
          ServicePrediagnosisFiltrateAdapter adapter = new ServicePrediagnosisFiltrateAdapter(
              PrediagnosisManager.getInstance().getSickInfoList() );
          filtrateListView.setAdapter( adapter );
          filtrateListView.setOnItemClickListener( filtrateItemClickListener );
        }

        // 设置点击事件关闭PopupWindow
        filtrateEmptyContainer.setOnClickListener( new View.OnClickListener() {
          public void onClick( View v ) {
            filtratePopup.dismiss();
          }
        } );

        // 获取PopupWindow对象
        filtratePopup = new PopupWindow( //
            filtrateLayout,// 要显示的视图
            ViewGroup.LayoutParams.MATCH_PARENT, // PopupWindow的宽
            ViewGroup.LayoutParams.MATCH_PARENT // PopupWindow的高
            );

        // 设置背景
        filtratePopup.setBackgroundDrawable( new BitmapDrawable() );
        // 设置点击空白处消失
        filtratePopup.setFocusable( true );
        // 显示在给定view的下方
        filtratePopup.showAsDropDown( rl_filtrate_bar );
        break;
    case R.id.btn_service_service_request:
        // Opens MainEntrance on the ModuleTab.PUBORDER tab and finishes the host activity, as the
        // physical-exam list does.
        Intent intent = new Intent(getActivity(), MainEntrance.class);
        intent.putExtra("order_normal", ModuleTab.PUBORDER.getTab());
        startActivity(intent);
        getActivity().finish();
        break;
    default:
      break;
    }
  }
}
