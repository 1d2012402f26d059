package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent;

/**
 * onVisible can be reached from onActivityCreated, onResume, setUserVisibleHint and
 * onHiddenChanged, so overrides should tolerate being called more than once.
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    public boolean activityCreated = false;

    public View mRootView;

    public boolean tabSelected = false;

    //////////////////////////      lifeCycle          /////////////////

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set before the check below. Until it is true, setUserVisibleHint ignores visibility changes.
        activityCreated = true;

        if(getUserVisibleHint()){
            onVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment marked through setTabSelected reports visible here.
        if(tabSelected){
            onVisible();
        }

    }

    //////////////////////////      override

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding calls onInvisible only while the current hint is true.
        if(activityCreated){
            if(isVisibleToUser){
                onVisible();
            }else {
                if(getUserVisibleHint()){
                    onInvisible();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity context; any other Context type throws ClassCastException.
        mActivity = (Activity) context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The matching unregister is in onDestroyView. EventBus throws if the same subscriber is registered
        // twice without unregistering in between.
        EventBus.getDefault().register(this);
        // With a null parent, the layout params of the XML root are not applied.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            onVisible();
        }else {
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are set up before data is loaded into them.
        initViews();
        initData();
    }

    //////////////////////////     event          ////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskInfo(UpdateDataEvent event) {
        Logger.d("BaseFragment", "updateList() called;");
    }

    //////////////////////////      visible      ////////////////////

    public void onInvisible(){
        Logger.d("BaseFragment", "onInVisible() on call;");
    }

    public void onVisible(){
        Logger.d("BaseFragment", "onVisible() on call;");
    }

    public void setTabSelected(boolean tabSelected){
        Logger.d("BaseFragment", "setTabSelect() on call; isTabSelect = " + tabSelected);
        this.tabSelected = tabSelected;
    }

    //////////////////////////abstract func     /////////////////////

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

}
