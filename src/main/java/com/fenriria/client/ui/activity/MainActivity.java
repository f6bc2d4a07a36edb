/*
 * Hosts the signed-in home screen: five tabs, each a fragment in one container, plus a version
 * check and push setup at startup. onCreate binds the views, builds the fragment list, adds only
 * the first fragment, then starts the asynchronous version request, asks for permissions and
 * starts push with the saved account. Tab clicks go through changeTab, which adds a fragment the
 * first time it is shown and afterwards only hides and shows, so each fragment keeps its state.
 * mIndex, the fragment list, the label and icon lists and the two icon arrays are all indexed 0 to
 * 4 in the same order. Back needs two presses within three seconds to exit.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.AppManager;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.entity.VersionInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.base.BaseFragment;
import com.fenriria.client.ui.fragment.BookingFragment;
import com.fenriria.client.ui.fragment.ClassFragment;
import com.fenriria.client.ui.fragment.HomeFragment;
import com.fenriria.client.ui.fragment.MeFragment;
import com.fenriria.client.ui.fragment.ServiceFragment;
import com.fenriria.client.utils.PermissionUtils;
import com.fenriria.client.utils.PushUtils;
import com.fenriria.client.utils.ToastUtils;
import com.fenriria.client.utils.VersionUtils;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_tab_a)
    TextView mTvTabA;
    @BindView(R.id.tv_tab_b)
    TextView mTvTabB;
    @BindView(R.id.tv_tab_c)
    TextView mTvTabC;
    @BindView(R.id.tv_tab_d)
    TextView mTvTabD;
    @BindView(R.id.tv_tab_e)
    TextView mTvTabE;
    @BindView(R.id.iv_tab_a)
    ImageView mIvTabA;
    @BindView(R.id.iv_tab_b)
    ImageView mIvTabB;
    @BindView(R.id.iv_tab_c)
    ImageView mIvTabC;
    @BindView(R.id.iv_tab_d)
    ImageView mIvTabD;
    @BindView(R.id.iv_tab_e)
    ImageView mIvTabE;

    /**
     * Position of the visible tab; it starts at 0 because initView attaches only the first
     * fragment.
     */
    private int mIndex = 0;
    /**
     * Selected icons by tab position; this array must keep the same length and order as
     * mTabResIdOff, mTvList and mIvList, because changeTab indexes all four with one i.
     */
    private int[] mTabResIdOn = new int[]{
            R.mipmap.ic_home_a_on,
            R.mipmap.ic_home_b_on,
            R.mipmap.ic_home_c_on,
            R.mipmap.ic_home_d_on,
            R.mipmap.ic_home_e_on};
    private int[] mTabResIdOff = new int[]{
            R.mipmap.ic_home_a_off,
            R.mipmap.ic_home_b_off,
            R.mipmap.ic_home_c_off,
            R.mipmap.ic_home_d_off,
            R.mipmap.ic_home_e_off};
    private ArrayList<TextView> mTvList = new ArrayList<>();
    private ArrayList<ImageView> mIvList = new ArrayList<>();
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private HomeFragment mHomeFragment;
    private ServiceFragment mServiceFragment;
    private BookingFragment mBookingFragment;
    private ClassFragment mClassFragment;
    private MeFragment mMeFragment;
    /**
     * Time of the last back press that only showed the exit toast. Starting at 0 means the first
     * press can never exit, since the elapsed time is far above three seconds.
     */
    private long mTimeFlag = 0;
    /**
     * Window in milliseconds for the second back press.
     */
    private final long TIME_DISTANCE = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // initData must run first because initView reads mFragmentList.
        initData();
        initView();
        checkVersion();
        PermissionUtils.checkPermission(mActivity);

        // The account comes from the profile stored through UserManager, which LoginActivity fills
        // after an accepted login.
        String mainAccount = UserManager.getUser(mActivity).getAccount();
        String lessonAccount = UserManager.getUser(mActivity).getAccount();
        PushUtils.initPush(mActivity, mainAccount, lessonAccount);
    }

    /**
     * Creates all five fragments up front, in tab order, so changeTab can look them up by index;
     * none is attached yet.
     */
    private void initData() {
        mHomeFragment = new HomeFragment();
        mServiceFragment = new ServiceFragment();
        mBookingFragment = new BookingFragment();
        mClassFragment = new ClassFragment();
        mMeFragment = new MeFragment();
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mServiceFragment);
        mFragmentList.add(mBookingFragment);
        mFragmentList.add(mClassFragment);
        mFragmentList.add(mMeFragment);
    }

    private void initView() {
        mTvList.add(mTvTabA);
        mTvList.add(mTvTabB);
        mTvList.add(mTvTabC);
        mTvList.add(mTvTabD);
        mTvList.add(mTvTabE);
        mIvList.add(mIvTabA);
        mIvList.add(mIvTabB);
        mIvList.add(mIvTabC);
        mIvList.add(mIvTabD);
        mIvList.add(mIvTabE);

        // Only the home fragment is attached here; each of the others is added the first time its
        // tab is chosen.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_content, mFragmentList.get(0));
        ft.commit();
    }

    /**
     * Tab layouts a to e map to positions 0 to 4 in the lists.
     */
    @OnClick({R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d, R.id.layout_e})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_a:
                changeTab(0);
                break;
            case R.id.layout_b:
                changeTab(1);
                break;
            case R.id.layout_c:
                changeTab(2);
                break;
            case R.id.layout_d:
                changeTab(3);
                break;
            case R.id.layout_e:
                changeTab(4);
                break;
        }
    }

    /**
     * Re-selecting the current tab does nothing. Otherwise one transaction adds the target
     * fragment if it was never added, hides the old one and shows the new one, then all tabs are
     * recoloured. Example: the first move from 0 to 2 adds and shows BookingFragment and hides
     * HomeFragment; tab 2 gets green text and its on icon, and tabs 0, 1, 3 and 4 get the hint
     * colour and off icons.
     */
    private void changeTab(int index) {
        if (mIndex == index) {
            return;
        }

        Fragment fragmentShow = mFragmentList.get(index);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // isAdded prevents adding the same fragment twice, which the fragment manager rejects with
        // an exception.
        if (!fragmentShow.isAdded()) {
            ft.add(R.id.layout_content, fragmentShow);
        }
        ft.hide(mFragmentList.get(mIndex));
        ft.show(mFragmentList.get(index));
        ft.commit();
        // mIndex changes only after the old index has been used for hide.
        mIndex = index;

        for (int i = 0; i < mTvList.size(); i++) {
            if (mIndex == i) {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.common_green));
                mIvList.get(i).setImageResource(mTabResIdOn[i]);
            } else {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.common_hint));
                mIvList.get(i).setImageResource(mTabResIdOff[i]);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of back is handled, so each press counts once. Returning false
        // without calling super keeps the default back handling from closing the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t stores t and shows the toast. A second press before t +
            // 3000 ms exits through AppManager; one at or after that time stores the new time and
            // shows the toast again.
            if ((System.currentTimeMillis() - mTimeFlag) < TIME_DISTANCE) {
                AppManager.getAppManager().exit();
            } else {
                mTimeFlag = System.currentTimeMillis();
                Toast.makeText(mActivity, getString(R.string.toast_exit), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen comes back, the booking and class fragments reload, but only if
        // their mIsInit flag is set, so fragments that have not been set up are not asked to load.
        if (mBookingFragment != null && mBookingFragment.mIsInit) {
            mBookingFragment.getData();
        }
        if (mClassFragment != null && mClassFragment.mIsInit) {
            mClassFragment.getData(true);
        }
    }

    private void checkVersion() {
        // The loading dialog covers the version request, and both callback paths hide it first.
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams("<version-sign-key>");
        Call<VersionInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getVersionInfo("https://www.client-portal.example/app/client_api/version/versionAndroid.php", map);
        call.enqueue(new Callback<VersionInterfaceBean>() {
            @Override
            public void onResponse(Call<VersionInterfaceBean> call, Response<VersionInterfaceBean> response) {
                showLoadingDialog(false);
                VersionInterfaceBean bean = response.body();
                // A rejected body ends processing here; only an accepted one reaches VersionUtils.
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                VersionUtils.checkVersion(mActivity, bean, false);
            }

            @Override
            public void onFailure(Call<VersionInterfaceBean> call, Throwable t) {
                // A failed version request only shows a toast, and the screen stays usable.
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
