/*
 * Runs one-key infrared matching for a device. It asks the device to start IR receiving, waits for
 * a learned-code report on the EventBus, sends the codes to the server, then polls the server for
 * the match result. Progress is tracked in currentState (INIT, LINSTENING, MATCHING, FAILED), and
 * updateUiByState redraws the page after each change. Three timers work together: mRecevierTimer
 * re-sends the receive command every 12 s while no report has come, mTimer polls every PERIOD, and
 * mCountDownTimer limits the matching phase to TIME_DURATION. A match hands the code sets to
 * SeeTimeSmartSDK and opens ACBrandMatchActivity; failures end in matchFailed.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.model.OgeBrandModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.report.plug.Result0x040601;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.DrawableUtils;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.RoundProgressBar;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ACOneKeyMatchActivity extends BaseControlActivity {
    private static final String TAG = "ACOneKeyMatchActivity";
    /**
     * Intent extra key for the OgeBrandModel read in initViews and passed on to
     * ACBrandMatchActivity.
     */
    public static final String BRAND_ITEM = "BrandItem";
    public static final String OGE_INFRARED_CODE_SET_KEY = "OgeInfraredCodeSet_KEY";
    private static final int STATE_INIT = 1;
    private static final int STATE_LINSTENING = 2;
    private static final int STATE_MATCHING = 3;
    private static final int STATE_FAILED = 4;
    /**
     * Length of the matching phase. With the 600 ms tick used in receiverIRLearnReport, this gives
     * the progress ring about 30000 / 600 = 50 steps.
     */
    private static final int TIME_DURATION = 30 * 1000;
    /**
     * Gap between result polls. The first poll runs with no delay, so a 30 s window allows polls
     * at about 0, 6, 12, 18, 24 and 30 s.
     */
    public final static int PERIOD = 6 * 1000;
    @Bind(R.id.tv_desp)
    TextView mTvDesp;
    @Bind(R.id.tv_listening)
    TextView mTvListening;
    @Bind(R.id.top)
    LinearLayout mTop;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_result)
    TextView mTvResult;
    @Bind(R.id.rl_page_1)
    RelativeLayout mRlPage1;
    @Bind(R.id.roundProgressBar1)
    RoundProgressBar mRoundProgressBar1;
    @Bind(R.id.rl_matching)
    RelativeLayout mRlMatching;

    private int currentState = STATE_INIT;
    private int mApplianceType = 7;
    private OgeBrandModel mOgeBrandModel = null;
    private Timer mTimer;
    /**
     * Set once a report has been accepted, so later reports are ignored until matchFailed or a new
     * attempt clears it; volatile because timer threads and callbacks read it.
     */
    private volatile boolean isMatching = false;
    /**
     * Guards matchSuccess so that only the first successful poll opens the next screen, even if
     * another poll is already in flight.
     */
    private volatile boolean success = false;
    private CountDownTimer mCountDownTimer;

    private Handler queryHandler;
    private Timer mRecevierTimer;
    /**
     * Set when a report arrives so the 12 s re-listen timer stops sending the receive command
     * again; startOnKeyMatch clears it.
     */
    private volatile boolean receivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_s_ac_quick_match);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        queryHandler = new Handler();
        initViews();
        // Draws INIT before startOnKeyMatch, so the page is set up correctly while the receive
        // command is still pending.
        updateUiByState();
        startOnKeyMatch();
    }

    private void initViews() {
        mBtnCancel.setBackground(DrawableUtils.createSelector(this));

        mOgeBrandModel = (OgeBrandModel) getIntent().getSerializableExtra(BRAND_ITEM);
        // Without a brand extra a new initialised model is used, so getBrandID in
        // startMatchFromServer always has an object to call.
        if (mOgeBrandModel == null) {
            mOgeBrandModel = new OgeBrandModel();
            mOgeBrandModel.init();
        }
        // Defaults to 7 when the caller passes no ApplianceType.
        mApplianceType = getIntent().getIntExtra("ApplianceType", 7);
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        // The one button toggles. While listening or matching it cancels and returns to INIT; in
        // INIT or FAILED it starts a new attempt.
        if (currentState == STATE_LINSTENING || currentState == STATE_MATCHING) {
            stopOnkeyMatch();
            currentState = STATE_INIT;
            updateUiByState();
        } else if (currentState == STATE_INIT || currentState == STATE_FAILED) {
            startOnKeyMatch();
        }
    }

    private void startOnKeyMatch() {
        // Resets before every attempt. It cancels the re-listen timer, clears the flags so the
        // next report is accepted, and stops the countdown and polling, then sends the receive
        // command.
        if (mRecevierTimer != null) {
            mRecevierTimer.cancel();
            mRecevierTimer = null;
        }

        receivered = false;
        isMatching = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        stopQueryResultTimer();
        startLearnReceiver();
    }

    private void startLearnReceiver() {
        // Only the device's success reply moves the state to LINSTENING and arms the 12 s
        // re-listen timer. An error or timeout goes to FAILED with no retry, and the user must
        // press the button again.
        SeeTimeSmartSDK.startIRReceive((OgeSwitchModel) mCommonDevice, 30, new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                currentState = STATE_LINSTENING;
                updateUiByState();

                startReceiverTimeoutTimer();
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                currentState = STATE_FAILED;
                updateUiByState();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                currentState = STATE_FAILED;
                updateUiByState();
                ToastUtils.show(activity, getString(R.string.open_ir_receiver_timeout));
            }

            @Override
            public void after(IRequest request) {
                super.after(request);
            }
        });
    }

    private void startReceiverTimeoutTimer() {
        // One-shot timer that fires 12 s after the device confirmed receiving.
        mRecevierTimer = new Timer();
        mRecevierTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If no report has arrived and the state is still LINSTENING, the timer cancels
                // itself and sends the receive command again. That command's success callback arms
                // a fresh timer, so this repeats every 12 s until a report or a state change.
                if (!receivered) {
                    if (currentState == STATE_LINSTENING) {
                        //开始重新发送监听命令

                        if (mRecevierTimer != null) {
                            mRecevierTimer.cancel();
                            mRecevierTimer = null;
                        }
                        startLearnReceiver();
                    }
                }
            }
        }, 12 * 1000);
    }

    /**
     * 收到一键匹配学习到的数据
     */
    @Subscriber(tag = "ReportParser0x0406_01")
    public void receiverIRLearnReport(Object result) {
        // Only the first report of an attempt is handled. Later reports only show a debug toast
        // until matchFailed or startOnKeyMatch clears isMatching.
        if (!isMatching) {
            Result0x040601 bean = (Result0x040601) result;
            L.e(TAG, "receiverIRLearnReport=" + result.toString() + "码的个数=" + bean.getCodesets().length);
            ToastUtils.showDebug(this, "收到红外数据上报+len" + bean.getCodesets().length);
            // Joins the code sets as Arrays.toString does and strips every bracket. For example,
            // an array holding 1, 2, 3 is sent as "1, 2, 3".
            startMatchFromServer(Arrays.toString(bean.getCodesets()).replace("[", "").replace("]", ""));
            // The countdown starts when the upload is sent, so the 30 s limit also covers a server
            // error on the upload itself.
            mCountDownTimer = new ProgressCountDownTimer(TIME_DURATION, 600);
            mCountDownTimer.start();
            isMatching = true;
            currentState = STATE_MATCHING;
            // Marks the report as received and cancels the re-listen timer, so no new receive
            // command is sent while matching.
            receivered = true;
            if (mRecevierTimer != null) {
                mRecevierTimer.cancel();
            }
            updateUiByState();
        } else {
            ToastUtils.showDebug(activity, getString(R.string.is_matching));
        }
    }

    private void startMatchFromServer(String originalCode) {
        SeeTimeHttpSmartSDK.oneKeyMatchCode(originalCode, mApplianceType, mOgeBrandModel.getBrandID(), 1, new IDataCallBack<BaseIRCodeResultBean<Integer>>() {
            @Override
            public void onSuccess(final BaseIRCodeResultBean<Integer> resultBean) {
                // Error code 0 means getData holds the id that queryMatchResultFromServer polls
                // with.
                if (resultBean != null && resultBean.getErrorCode() == 0) {
                    // Stops any earlier poll timer first, so only one poll loop runs at a time.
                    stopQueryResultTimer();
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            queryMatchResultFromServer(resultBean.getData());
                        }
                    }, 0, PERIOD);

                } else {
                    // A non-zero code only shows a toast and the state stays MATCHING. The
                    // countdown's onFinish later moves the screen to FAILED.
                    Toast.makeText(ACOneKeyMatchActivity.this, getString(R.string.server_return_errorcode) + resultBean.getErrorCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // As with an error code, the countdown ends the attempt after TIME_DURATION.
                Toast.makeText(ACOneKeyMatchActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void stopQueryResultTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void queryMatchResultFromServer(int sessionID) {
        SeeTimeHttpSmartSDK.getOneKeyMatchCodeResult(sessionID, new IDataCallBack<BaseIRCodeResultBean<List<OgeInfraredCodeSet>>>() {
            @Override
            public void onSuccess(BaseIRCodeResultBean<List<OgeInfraredCodeSet>> resultBean) {
                if (resultBean != null && resultBean.getErrorCode() == 0) {
                    //根据taskStatus 来判断
                    switch (resultBean.getTaskStatus()) {
                        case 0:
                        case 4:
                            matchFailed();
                            break;
                        case 3:
                            //是否存在结果
                            if (resultBean.getBeingResult() == 0) {
                                matchFailed();
                            } else if (resultBean.getData() != null && !resultBean.getData().isEmpty()) {
                                //返回的结果不为空
                                matchSuccess(resultBean.getData());
                            } else {
                                //存在结果,但是数据为空
                                ToastUtils.show(activity, getString(R.string.empty_server_result));
                                matchFailed();
                            }
                            break;
                    }
                } else {
                    Toast.makeText(ACOneKeyMatchActivity.this, getString(R.string.server_return_errorcode) + resultBean.getErrorCode(), Toast.LENGTH_SHORT).show();
                    matchFailed();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                matchFailed();
            }
        });
    }


    /**
     * Cancels polling first, then uses the success flag so that only one caller starts the next
     * screen and finishes this one.
     */
    private synchronized void matchSuccess(List<OgeInfraredCodeSet> ogeInfraredCodeSets) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (!success) {
            success = true;
            // Stores the matched code sets on the SDK instance, and the intent extras carry the
            // device and brand to ACBrandMatchActivity.
            SeeTimeSmartSDK.getInstance().setMatchedResult(ogeInfraredCodeSets);
            Intent intent = new Intent(activity, ACBrandMatchActivity.class);
            intent.putExtra("TestACControl", true);
            intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
            intent.putExtra(BRAND_ITEM, mOgeBrandModel);
            startActivity(intent);
            // Finishing here removes this screen from the back stack once a match is passed on.
            finish();
        }
    }

    /**
     * Clears isMatching so the next report can start a new upload, stops polling and the
     * countdown, and shows FAILED. It does not send a new receive command.
     */
    private synchronized void matchFailed() {
        isMatching = false;
        stopQueryResultTimer();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        currentState = STATE_FAILED;
        updateUiByState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three timers and unregisters from the EventBus, so timer tasks or reports
        // that come later no longer poll or update this activity.
        stopQueryResultTimer();
        if (mRecevierTimer != null) {
            mRecevierTimer.cancel();
            mRecevierTimer = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops polling and tells the device to stop receiving. The stop callbacks only defer to the
     * default handling, so a failed stop leaves the screen state unchanged.
     */
    private void stopOnkeyMatch() {
        //停止计时器
        stopQueryResultTimer();
        //发送停止一键匹配的命令
        SeeTimeSmartSDK.stopIRReceive((OgeSwitchModel) mCommonDevice, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
            }
        });
    }

    public void updateUiByState() {
        switch (currentState) {
            case STATE_INIT:
                mRlPage1.setVisibility(View.VISIBLE);
                mTvListening.setVisibility(View.GONE);
                mTvDesp.setVisibility(View.GONE);
                mTvResult.setVisibility(View.GONE);
                mRlMatching.setVisibility(View.GONE);
                mBtnCancel.setText(R.string.start_one_key_match);
                break;
            case STATE_LINSTENING:
                mRlPage1.setVisibility(View.VISIBLE);
                mTvListening.setVisibility(View.VISIBLE);
                mTvDesp.setVisibility(View.VISIBLE);
                mTvResult.setVisibility(View.GONE);
                mRlMatching.setVisibility(View.GONE);
                mBtnCancel.setText(R.string.cancel);
                break;
            // MATCHING only switches the two panels and resets the ring to 0. The text views keep
            // the visibility they had before.
            case STATE_MATCHING:
                mRlPage1.setVisibility(View.GONE);
                mRlMatching.setVisibility(View.VISIBLE);
                mBtnCancel.setText(R.string.cancel);
                mRoundProgressBar1.setProgress(0);
                break;
            case STATE_FAILED:
                mRlPage1.setVisibility(View.VISIBLE);
                mTvListening.setVisibility(View.GONE);
                mTvDesp.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mRlMatching.setVisibility(View.GONE);
                mBtnCancel.setText(R.string.start_one_key_match);
                break;
            default:
                break;
        }
    }

    /**
     * Advances the progress ring by one per tick; when the full window ends without a result the
     * screen falls back to FAILED through matchFailed, which also stops the polling.
     */
    public class ProgressCountDownTimer extends CountDownTimer {
        /**
         * Counts ticks since start and is the value shown on the progress ring; onFinish sets it
         * back to 0.
         */
        private int index = 0;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            index = 0;
            // Reaching the end of TIME_DURATION counts as a failure whatever the last poll
            // returned.
            matchFailed();
        }

        @Override
        public void onTick(long leftTimeInMilliseconds) {
            index++;
            // The progress is set through a posted Runnable rather than directly from the tick
            // callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRoundProgressBar1.setProgress(index);
                }
            });
        }
    }
}
