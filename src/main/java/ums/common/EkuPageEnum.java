/*
 * Maps each app page to a fixed integer code and to the class that shows that page. Each constant
 * stores its code and class once, in the constructor. toString yields the code as text, and
 * getCompoment yields the class. Codes differ between the constants, but several constants share a
 * class, so a class alone does not identify a single constant.
 */
package ums.common;

import com.calrevan.client.entity.RechargeHistory;
import com.calrevan.client.ui.diagnose.activity.DiagnosisHistoryV4Activity;
import com.calrevan.client.ui.diagnose.activity.EvaluateActivity;
import com.calrevan.prediagnosis.home.activity.MedicineIntroductionActivity;
import com.calrevan.client.ui.diagnose.activity.MedicineUsageActivity;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;
import com.calrevan.prediagnosis.home.activity.SearchMedicineActivity;
import com.calrevan.prediagnosis.home.activity.SickInfoOpreation;
import com.calrevan.prediagnosis.home.activity.SickList;
import com.calrevan.face2face.activity.BaikeWebViewActivity;
import com.calrevan.face2face.activity.DoctorDetailNewActivity;
import com.calrevan.face2face.activity.MyDoctorActivity;
import com.calrevan.face2face.fragment.DoctorFragment;
import com.calrevan.client.ui.forum.activity.MyPostActivity;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.forum.ui.activity.PostingActivity;
import com.calrevan.forum.ui.activity.ReplyActivtiy;
import com.calrevan.webkit.third.WebViewActivity;
import com.calrevan.forum.ui.fragment.ForumFragment;
import com.calrevan.personal.fragment.MeFragment;
import com.calrevan.forum.ui.activity.PostListFragment;
import com.calrevan.client.ui.LogoActivity;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.personal.activity.BindMobileFragmentActivity;
import com.calrevan.client.ui.me.activity.CheckInActivity;
import com.calrevan.personal.activity.CustomerServiceActivity;
import com.calrevan.personal.activity.ModifyUserNameActivity;
import com.calrevan.personal.activity.MyKangdaMoneyActivity;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import com.calrevan.client.ui.me.activity.MyPersionalInfoActivity;
import com.calrevan.personal.activity.SendCustomerMsgActivity;
import com.calrevan.personal.activity.LoginActivity;

/**
 * ordinal() and values() follow declaration order, not the codes. The codes are not contiguous
 * (for example, 5 and 11 to 14 are absent), so a code cannot be used as an index into values().
 */
public enum EkuPageEnum {

    /**
     * 首页
     */
    EkuAsPageValueMain(1, MainEntrance.class),

    /**
     * 医生
     */
    EkuAsPageValueDepartmentSel(2, MainEntrance.class),

    /**
     * 选择就诊人
     */
    EkuAsPageValueDiagUserSel(3, SickList.class),

    /**
     * 编辑就诊人
     */
    EkuAsPageValueDiagUserEdit(4, SickInfoOpreation.class),

    /**
     * 药品查询
     */
    EkuAsPageValueSearchDrug(6, SearchMedicineActivity.class),

    /**
     * 拍照
     */
    EkuAsPageValueTakePhoto(7, PreviewCameraImageActivity.class),

    /**
     * 文字咨询
     */
    EkuAsPageValueTip(8, WebViewActivity.class),

    /**
     * 历史诊断纪录
     */
    EkuAsPageValueDiagHistory(9, DiagnosisHistoryV4Activity.class),

    /**
     * 参与评价
     */
    EkuAsPageValueEvaluate(10, EvaluateActivity.class),

    /**
     * 医生开药（拍照和历史诊断记录）
     */
    EkuAsPageValueSuggestDrugList(15, MedicineUsageActivity.class),

    /**
     * 药品说明
     */
    EkuAsPageValueSuggestDrugDetail(16, MedicineIntroductionActivity.class),

    /**
     * 预约挂号
     */
    EkuAsPageValueAppointmentNeedKnow(22, WebViewActivity.class),

    /**
     * 医生列表
     */
    EkuAsPageValueDoctorList(501, DoctorFragment.class),

    /**
     * 医生详情
     */
    EkuAsPageValueDoctorDetail(502, DoctorDetailNewActivity.class),

    /**
     * 百科
     */
    EkuAsPageValueBaike(503, BaikeWebViewActivity.class),

    /**
     * 我的医生
     */
    EkuAsPageValueMyDoctor(505, MyDoctorActivity.class),

    /**
     * 我的首页 "我的"
     */
    EkuAsPageValueMyInfoMain(1001, MeFragment.class),

    /**
     * 个人信息（账户  编辑个人信息 绑定手机号）
     */
    EkuAsPageValueMyInfoAccount(1002, MyPersionalInfoActivity.class),

    /**
     * 修改昵称（姓名）
     */
    EkuAsPageValueNickNameEdit(1003, ModifyUserNameActivity.class),

    /**
     * 修改手机号（绑定新手机号）
     */
    EkuAsPageValueLinkPhone(1004, BindMobileFragmentActivity.class),

    /**
     * 登录、注册页
     */
    EkuAsPageValueLoginAndRegist(1005, LoginActivity.class),

    /**
     * 我的康达币
     */
    EkuAsPageValueMyMoney(1006, MyKangdaMoneyActivity.class),

    /**
     * 充值记录
     */
    EkuAsPageValueRechargeRecord(1009, RechargeHistory.class),

    /**
     * 签到
     */
    EkuAsPageValueSignIn(1010, CheckInActivity.class),

    /**
     * 康达币使用帮助
     */
    EkuAsPageValueMoneyHelp(1012, WebViewActivity.class),

    /**
     * 我的消息
     */
    EkuAsPageValueMyMessage(1013, MyMessageFragmentActivity.class),

    /**
     * 倒到首页
     */
    EkuAsPageValueDaoDaoMain(1501, ForumFragment.class),

    /**
     * 我的帖子
     */
    EkuAsPageValueMyPost(1502, MyPostActivity.class),

    /**
     * 帖子列表
     */
    EkuAsPageValuePostList(1503, PostListFragment.class),

    /**
     * 帖子详情
     */
    EkuAsPageValuePostDetail(1504, PostDetailActivity.class),

    /**
     * 回复别人的帖子
     */
    EkuAsPageValuePostReply(1505, ReplyActivtiy.class),

    /**
     * 发帖子
     */
    EkuAsPageValueAddPost(1506, PostingActivity.class),

    /**
     * 在线客服，问答列表
     */
    EkuAsPageValueOnlineService(2001, CustomerServiceActivity.class),

    /**
     * 我要吐槽 （发送客服消息）
     */
    EkuAsPageValueAddTuCao(2002, SendCustomerMsgActivity.class),

    /****************************************
     * 特殊
     */
    /**
     * loading页
     */
    EkuAsPageValueLoading(3001, LogoActivity.class),

    /**
     * Shares LogoActivity with EkuAsPageValueLoading but has its own code, 3002. The two constants
     * therefore print differently through toString, while getCompoment returns the same class for
     * both.
     */
    EkuPageEnumValueUnkonw(3002, LogoActivity.class);

    /**
     * 值
     */
    private int mValue;

    /**
     * 对应的class
     */
    private Class<?> mClass;

    /**
     * Runs once per constant during class initialization. Nothing checks that value is unique, so
     * a new constant given an existing code would print the same string as the older one.
     */
    private EkuPageEnum(int value, Class<?> clazz) {
        // mValue and mClass are assigned only here, so each constant's code and class stay fixed
        // after initialization.
        mValue = value;
        mClass = clazz;
    }

    /**
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() {
        // Returns only the numeric code. For example, EkuAsPageValueSearchDrug gives "6" and
        // EkuAsPageValueMyMessage gives "1013". Use name() when the constant's identifier is
        // needed, since this override no longer provides it.
        return String.valueOf(mValue);
    }

    /**
     * 获取页面class
     */
    public Class<?> getCompoment() {
        // Declared as Class<?>, so the returned class has no guaranteed supertype, and callers
        // that launch or instantiate it must check what kind of component it is. Constants that
        // share a class, such as the three WebViewActivity entries, return the same Class object.
        return mClass;
    }
}
