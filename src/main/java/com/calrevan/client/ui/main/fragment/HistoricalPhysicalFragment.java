/*
 * Shows a pull-to-refresh list of past physical-exam orders, filtered by an examinee name chosen
 * from a popup. onCreateView builds the views once, creates the presenter and starts the first
 * refresh. onRefresh and onLoadMore pass hostActivity and selectedName to the presenter, which
 * answers through onOrdersLoaded, updateExamineeList, onError, stopRefreshing and finishLoadMore.
 * Refreshes, load-more calls and broadcasts first cancel the earlier requests by swapping in a new
 * hostActivity tag. A local broadcast receiver registered in onCreateView also reloads the list,
 * and onDestroy unregisters it.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.forum.activity.GoHealthyActivity;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.main.FeatureToggles;
import com.calrevan.client.ui.main.activity.HistoricalServiceFragmentActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.adapter.HistoricalPhysicalAdapter;
import com.calrevan.client.ui.main.adapter.ServicePhysicalFiltrateAdapter;
import com.calrevan.client.ui.main.model.PhysicalExaminee;
import com.calrevan.client.ui.main.presenter.HistoricalPhysicalPresenter;
import com.calrevan.client.ui.main.presenter.impl.HistoricalPhysicalPresenterImpl;
import com.calrevan.client.ui.main.view.HistoricalPhysicalView;
import com.calrevan.client.ui.me.model.PhysicalOrder;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HistoricalPhysicalFragment extends BaseFragment implements HistoricalPhysicalView,
                                                                        OnRefreshListener {

  /**
   * Choices for the filter popup, filled by updateExamineeList; an entry is flagged selected when
   * its name equals selectedName.
   */
  List<PhysicalExaminee>                      examineeList;
  /**
   * Stays null until a popup choice is made and is passed as the filter in every presenter call.
   */
  String                                      selectedName;
  PopupWindow                                 filtratePopup;
  HistoricalPhysicalAdapter                   adapter;
  private View                                rootView;
  @Bind(R.id.plv_list)
  PullToRefreshListView                       plv_list;
  /**
   * Backs adapter: page 1 replaces its contents, later pages are appended, and row clicks read
   * from it.
   */
  ArrayList<PhysicalOrder>                    orders;
  @Bind(R.id.lv_status_view)
  ListviewStatusView                          lv_status_view;
  @Bind(R.id.rl_no_data_layout)
  RelativeLayout                              rl_no_data_layout;
  @Bind(R.id.rl_filtrate_bar)
  RelativeLayout                              rl_filtrate_bar;          // 筛选栏
  @Bind(R.id.tv_selected_object)
  TextView                                    tv_selected_object;
  /**
   * 请求管理器presenter
   */
  private HistoricalPhysicalPresenter         presenter;
  /**
   * 网络请求host
   */
  private Activity                            hostActivity;
  /**
   * 接受刷新广播
   */
  private PhysicalRefreshReceiver             receiver;
  /**
   * Set only by startLoadTask; onDestroy cancels it if it is still running.
   */
  private AsyncTask<Void, Void, Void>         task;

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    // The view is inflated once and kept, so later calls return the same rootView; onDestroyView
    // detaches it from its old parent so it can be attached again.
    if ( rootView == null ) {
      rootView = inflater.inflate( R.layout.fragment_history_physical, null );
      ButterKnife.bind( this, rootView );

      presenter = new HistoricalPhysicalPresenterImpl( this );
      examineeList = new ArrayList<PhysicalExaminee>();
      // This Activity object is only passed around as the key that ApiClient.cancelRequests uses
      // to drop requests made with it.
      hostActivity = new Activity();

      plv_list.setOnRefreshListener( this );
      plv_list.setDrawTopSectionEnabled();
      rl_filtrate_bar.setVisibility( View.VISIBLE );
      orders = new ArrayList<PhysicalOrder>();
      adapter = new HistoricalPhysicalAdapter( orders, getActivity() );
      plv_list.setAdapter( adapter );
      // While orders is empty the list shows lv_status_view in place of rows, starting in the
      // loading state set two lines below.
      plv_list.setEmptyView( lv_status_view );
      rl_no_data_layout.setVisibility( View.GONE );
      lv_status_view.showLoading( "" );
      plv_list.startRefresh();

      // 注册广播接收
      receiver = new PhysicalRefreshReceiver();
      IntentFilter orderFilter = new IntentFilter();
      orderFilter.addAction( "historical_physical_order_refresh" );
      // A local broadcast with this single action makes the receiver call presenter.refresh with
      // the current filter.
      LocalBroadcastManager.getInstance( getActivity() ).registerReceiver( receiver, orderFilter );
    }
    return rootView;
  }

  @OnClick({ R.id.rl_filtrate_bar, R.id.btn_service_service_request })
  public void whenClick( View v ) {
    // Both the filter bar and the request button reach this method, and the view id tells them
    // apart.
    switch ( v.getId() ) {
      case R.id.rl_filtrate_bar:
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View filtrateLayout = inflater.inflate( R.layout.filtrate_popup, null );
        ListView filtrateListView = (ListView) filtrateLayout.findViewById( R.id.filtrateList );
        LinearLayout filtrateEmptyContainer = (LinearLayout) findView( R.id.filtrateTransparLayout, filtrateLayout );

        // 绑定数据
        if ( examineeList != null ) {
          // The popup is rebuilt on every bar tap with a new adapter over the shared examineeList,
          // so selection flags from earlier choices are shown.
          ServicePhysicalFiltrateAdapter adapter = new ServicePhysicalFiltrateAdapter( examineeList );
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
        // Opens MainEntrance on the ModuleTab.PUBORDER tab and finishes the host activity, so
        // pressing back does not return here.
        Intent intent = new Intent(getActivity(), MainEntrance.class);
        intent.putExtra("order_normal", ModuleTab.PUBORDER.getTab());
        startActivity(intent);
        getActivity().finish();
      break;
    default:
      break;
    }

  }

  @OnItemClick(R.id.plv_list)
  public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
    // Row positions are one ahead of orders indexes: position 1 reads orders.get(0).
    PhysicalOrder order = orders.get( position - 1 );
    Intent intent = new Intent( getActivity(), GoHealthyActivity.class );
    // The order's href goes through ApiClient.buildUrl and is handed to GoHealthyActivity under
    // the url_key extra.
    intent.putExtra( "url_key", ApiClient.buildUrl( order.getHref() ) );
    startActivity( intent );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind( this );
    // Cancels requests still tagged with the current hostActivity, so their responses do not reach
    // views that unbind has just cleared.
    ApiClient.cancelRequests( hostActivity );
    if ( task != null && !task.isCancelled() ) {
      task.cancel( false );
    }
    // 解绑广播
    LocalBroadcastManager.getInstance( getActivity() ).unregisterReceiver( receiver );
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaching the kept rootView lets a later onCreateView return it without it already having a
    // parent.
    if ( rootView != null && rootView.getParent() != null ) {
      ( (ViewGroup) rootView.getParent() ).removeView( rootView );
    }
  }

  @Override
  public final void onRefresh() {
    resetHostActivity();
    // Offline, no request is sent: the refresh indicator stops and onError gets code -97, which
    // shows retry when orders is empty and a toast otherwise.
    if ( ApiClient.isNetworkAvailable( getActivity() ) ) {
      lv_status_view.showLoading( "加载中..." );
      presenter.refresh( hostActivity, selectedName );
    } else {
      plv_list.onRefreshComplete();
      onError( -97, getResources().getString( R.string.text_no_net_tip ) );
    }
  }

  @Override
  public final void onLoadMore() {
    resetHostActivity();
    if ( ApiClient.isNetworkAvailable( getActivity() ) ) {
      lv_status_view.hideAll();
      presenter.loadMore( hostActivity, selectedName );
    } else {
      // Offline, a load-more only shows a toast, and the rows and footer stay as they are.
      ToastUtils.show(R.string.text_load_more_no_net_tip);
    }
  }

  /**
   * 删除原先的ApiClient中的网络请求，并创建新的网络请求host
   */
  private void resetHostActivity() {
    // Cancels the requests tagged with the old key before replacing it, so a slow earlier response
    // cannot land after a newer request has started.
    if ( hostActivity != null ) {
      ApiClient.cancelRequests( hostActivity );
    }
    hostActivity = new Activity();
  }

  // 以下实现HistoricalPhysicalView接口

  @Override
  public final void onOrdersLoaded( ArrayList<PhysicalOrder> orderList, boolean isMore, int page ) {
    // A first page replaces the list. If it is empty, the no-data layout shows a title and
    // HTML-formatted content read from AppConfig2 keys; otherwise that layout and the status view
    // are hidden.
    if ( page == 1 ) {
      orders.clear();
      if ( orderList.isEmpty() ) {
        rl_no_data_layout.setVisibility( View.VISIBLE );
        AppConfig2.getInstance();
        ( (TextView) findView( R.id.tv_no_data_tip, rootView ) ).setText( AppConfig2.getConfigString( "HOME_MY_SERVICE_NO_RECORD_DESC_TITLE" ) );
        AppConfig2.getInstance();
        ( (TextView) findView( R.id.tv_go_service_tip, rootView ) ).setText( Html.fromHtml( AppConfig2.getConfigString( "HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT" ) ) );
      } else {
        rl_no_data_layout.setVisibility( View.GONE );
        lv_status_view.hideAll();
      }
    }
    // The cast means the host activity must be a HistoricalServiceFragmentActivity whenever
    // hasNewRecord reports new orders.
    if(FeatureToggles.hasNewRecord(orderList)){
      ((HistoricalServiceFragmentActivity)getActivity()).setTabDot("historical_physical_tab", true);
    }
    orders.addAll( orderList );
    adapter.notifyDataSetChanged();
    // The footer state follows the presenter's isMore flag: 1 when more pages exist, 0 when none
    // do.
    if ( isMore ) {
      plv_list.setFooterState( 1 );
    } else {
      plv_list.setFooterState( 0 );
    }
  }

  @Override
  public final void stopRefreshing() {
    plv_list.onRefreshComplete();
  }

  @Override
  public final void onError( int errorCode, String msg ) {
    // Code -98 shows the same no-data text as an empty first page. Any other code shows retry when
    // no orders are loaded, or only a toast when rows are on screen; for example -97 with 3 orders
    // loaded gives a toast.
    if ( errorCode == -98 ) {
      rl_no_data_layout.setVisibility( View.VISIBLE );
      AppConfig2.getInstance();
      ( (TextView) findView( R.id.tv_no_data_tip, rootView ) ).setText( AppConfig2.getConfigString( "HOME_MY_SERVICE_NO_RECORD_DESC_TITLE" ) );
      AppConfig2.getInstance();
      ( (TextView) findView( R.id.tv_go_service_tip, rootView ) ).setText( Html
          .fromHtml( AppConfig2.getConfigString( "HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT" ) ) );
    } else if ( orders == null || orders.size() <= 0 ) {
      // The retry click reuses the current hostActivity tag instead of replacing it.
      lv_status_view.showRetry( new View.OnClickListener() {
        public void onClick( View v ) {
          lv_status_view.showLoading( "加载中..." );
          presenter.refresh( hostActivity, selectedName );
        }
      } );
    } else {
      ToastUtils.show( msg );
    }
  }

  @Override
  public final void finishLoadMore() {
    // Sets the footer to 0, the same state onOrdersLoaded uses when no more pages exist.
    plv_list.setFooterState( 0 );
  }

  @Override
  public final void updateExamineeList( ArrayList<PhysicalExaminee> examinees ) {
    // An empty incoming list keeps the previous entries, while a non-empty one replaces them.
    // Names equal to selectedName are flagged, and null names fail the check, so reopening the
    // popup marks the current filter.
    if ( examinees.size() != 0 ) {
      if ( examineeList != null ) {
        examineeList.clear();
      }
      for ( PhysicalExaminee examinee : examinees ) {
        if ( !( examinee.getName() == null ) && examinee.getName().equals( selectedName ) ) {
          examinee.setSelected( true );
        }
        examineeList.add( examinee );
      }
    }
  }

  /**
   * 接受刷新广播，刷新服务列表
   */
  private class PhysicalRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {
      // Works like onRefresh but without the network check or the loading indicator.
      resetHostActivity();
      presenter.refresh( hostActivity, selectedName );
    }

  }

  public final void startLoadTask() {
    // The task is kept so onDestroy can cancel it.
    task = new PhysicalLoadTask( this ).execute();
  }

  // 筛选框点击事件
  AdapterView.OnItemClickListener filtrateItemClickListener = new AdapterView.OnItemClickListener() {
    // 被筛选对象的位置
    int selected_position = 0;

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
      // selected_position starts at 0 and holds the last tapped index, so the previous mark is
      // cleared before the new one is set, when examineeList still has that index.
      if ( selected_position < examineeList.size() ) {
        examineeList.get( selected_position ).setSelected( false );
      }
      // For example, tapping index 2 after index 0 clears the flag on entry 0, sets it on entry 2,
      // and stores 2.
      examineeList.get( position ).setSelected( true );
      tv_selected_object.setText( examineeList.get( position ).getName() );
      filtratePopup.dismiss();
      selectedName = examineeList.get( position ).getName();
      // selectedName is updated before startRefresh, so any refresh it triggers uses the new name.
      plv_list.startRefresh();
      selected_position = position;
    }
  };
}
