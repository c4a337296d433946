/*
 * Runs the screen that creates a schedule entry, or edits or deletes an existing one, depending on
 * whether a TimeEntity arrives in the launching intent. initView fills the state fields from that
 * entity or from defaults, and the popup callbacks update those fields and their labels. The save
 * click validates text, date and time before operateMethod writes a fresh TimeEntity through
 * SQLiteDao. Each save or delete then sets refresh flags in shared preferences, starts TimeService
 * and passes the change to CalendarUtil. The integer codes for type, repeat and reminder are
 * shared by the label setters, the popups and the stored entity.
 */
package com.melvinix.app.ddrc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.date.CalendarUtil;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.interfaces.PopCallBack;
import com.melvinix.app.ddrc.interfaces.PopCallBack1;
import com.melvinix.app.ddrc.popwindow.DatePopWindow;
import com.melvinix.app.ddrc.popwindow.RepacePopWindow;
import com.melvinix.app.ddrc.popwindow.TimePopWindow;
import com.melvinix.app.ddrc.popwindow.TipPopWindow;
import com.melvinix.app.ddrc.popwindow.TypePopWindow;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.service.TimeService;
import com.melvinix.app.ddrc.util.ConstantUtil;
import com.melvinix.app.ddrc.util.DateUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.UIUtil;
import com.melvinix.app.ddrc.widget.OneAppWidgetProvider;

public class AddTimeActivity extends BaseActivity {
    @Bind(R.id.common_back)
    RelativeLayout   rl_back;
    @Bind(R.id.commmon_title)
    TextView         tv_title;
    @Bind(R.id.commmon_right)
    TextView         tv_right;
    @Bind(R.id.add_content)
    EditText         et_content;
    @Bind(R.id.add_address)
    EditText         et_address;
    @Bind(R.id.add_remark)
    EditText         et_remark;
    @Bind(R.id.add_ll_time)
    LinearLayout     ll_time;
    @Bind(R.id.add_tv_time)
    TextView         tv_time;
    @Bind(R.id.add_ll_time1)
    LinearLayout     ll_time1;
    @Bind(R.id.add_tv_time1)
    TextView         tv_time1;
    @Bind(R.id.add_ll_type)
    LinearLayout     ll_type;
    @Bind(R.id.add_tv_type)
    TextView         tv_type;
    @Bind(R.id.add_ll_repace)
    LinearLayout     ll_repace;
    @Bind(R.id.add_tv_repace)
    TextView         tv_repace;
    @Bind(R.id.add_ll_tip)
    LinearLayout     ll_tip;
    @Bind(R.id.add_tv_tip)
    TextView         tv_tip;
    @Bind(R.id.add_tv_delete)
    TextView         tv_delete;
    /**
     * Main page index read from MAIN_PAGE; used only in add mode to choose the default type.
     */
    private int position = 0;
    /**
     * Reminder code: -1 means no advance reminder, and 0 to 6 select a reminder whose offset feeds
     * getWakeDate and the calendar lead time.
     */
    private int tipFlag = -1;
    /**
     * Type code: 1 is live, 2 is date, and every branch in this class treats any other value,
     * including the default 0, as work.
     */
    private int typeFlag = 0;
    /**
     * Repeat code: 1 weekly, 2 monthly, 3 yearly, anything else no repeat; passed unchanged to
     * CalendarUtil.addEvent.
     */
    private int repaceFlag = 0;
    /**
     * Selected day as a dash-separated string; year, month and day below are split from it and
     * must change together with it.
     */
    private String date = "";
    private String weeks = "";
    /**
     * Hour and minute joined by a colon; showTimePop and showTypeMethod split on the colon, so it
     * must keep that form.
     */
    private String time = "08:00";
    private String content = "";
    private String address = "";
    private String remark = "";
    private String year = "";
    private String month = "";
    private String day = "";
    /**
     * True in edit mode; decides whether the saved entity reuses the incoming id and is updated
     * instead of added.
     */
    private boolean flag = false;
    /**
     * The incoming entity, left untouched so CalendarUtil.updateAccountData receives both the old
     * and the new version; null in add mode.
     */
    private TimeEntity entity = null;
    private DatePopWindow  datePop;
    private TimePopWindow  timePop;
    private TypePopWindow  typePop;
    private RepacePopWindow repacePop;
    private TipPopWindow   tipPop;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_time;
    }

    @Override
    public void initView() {
        // A non-null extra switches the screen to edit mode; without one every field starts from
        // its default.
        entity = (TimeEntity)getIntent().getSerializableExtra(ConstantUtil.INTENTPARAM);
        if (entity != null) {
            flag = true;
            tv_title.setText(UIUtil.getString(R.string.word_add_edit));
            tv_delete.setVisibility(View.VISIBLE);
            // Copying the stored codes and text into the state fields means a save that touches no
            // popup writes them back unchanged.
            date = entity.getTime1();
            tipFlag = entity.getTip();
            typeFlag = entity.getType();
            repaceFlag = entity.getRepace();
            time = entity.getTime2();
            tv_time1.setText(entity.getTime2());
            setRepaceView(entity.getRepace());
            setTipView(entity.getTip());
            et_content.setText(entity.getContent());
            et_address.setText(entity.getAddress());
            et_remark.setText(entity.getRemark());
            et_content.setSelection(entity.getContent().length());
        } else {
            // Main page 2 defaults to type 0 (work), page 3 to type 2 (date), and any other page,
            // including the default 0, to type 1 (live).
            position = SPUtil.getInstance().getIntByShared("MAIN_PAGE", 0);
            if (position == 2) {
                typeFlag = 0;
            } else if(position == 3){
                typeFlag = 2;
            } else{
                typeFlag = 1;
            }
            flag = false;
            tv_title.setText(UIUtil.getString(R.string.word_add_title));
            tv_delete.setVisibility(View.GONE);
            date = DateUtil.getOneDay(DateUtil.getDate(), 1);
        }
        // The type label is set in both modes, while the repeat and reminder labels are set from
        // code only in edit mode.
        setTypeView(typeFlag);
        tv_right.setText(UIUtil.getString(R.string.word_save));
        weeks = DateUtil.weekByDate(date);
        tv_time.setText(date + " " + weeks);
        // The date must have at least three dash-separated parts or the indexing below throws;
        // these pieces seed the date popup.
        String[] arr = date.split("-");
        year = arr[0];
        month = arr[1];
        day = arr[2];
    }

    private void setTypeView(int type){
        if(type == 1){
            tv_type.setText(UIUtil.getString(R.string.word_main_live));
        }else if(type == 2){
            tv_type.setText(UIUtil.getString(R.string.word_main_date));
        }else{
            tv_type.setText(UIUtil.getString(R.string.word_main_work));
        }
    }

    private void setRepaceView(int type){
        if(type == 1){
            tv_repace.setText(UIUtil.getString(R.string.dialog_repace_week));
        }else if(type == 2){
            tv_repace.setText(UIUtil.getString(R.string.dialog_repace_month));
        }else if(type == 3){
            tv_repace.setText(UIUtil.getString(R.string.dialog_repace_year));
        }else{
            tv_repace.setText(UIUtil.getString(R.string.dialog_repace_no));
        }
    }

    /**
     * Codes 0 to 6 show dialog_tip1 to dialog_tip7, one above the code, while -1 and any other
     * value show dialog_tip0.
     */
    private void setTipView(int type){
        if(type == 0){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip1));
        }else if(type == 1){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip2));
        }else if(type == 2){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip3));
        }else if(type == 3){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip4));
        }else if(type == 4){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip5));
        }else if(type == 5){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip6));
        }else if(type == 6){
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip7));
        }else{
            tv_tip.setText(UIUtil.getString(R.string.dialog_tip0));
        }
    }

    @OnClick({R.id.common_back,R.id.commmon_right,R.id.add_ll_time,R.id.add_ll_type,R.id.add_ll_repace,R.id.add_ll_tip,R.id.add_ll_time1,R.id.add_tv_delete})
    public void clickView(View view) {
       switch (view.getId()) {
           case R.id.add_ll_time:
               showDatePop();
               break;
           case R.id.add_ll_type:
               showTypePop();
               break;
           case R.id.add_ll_repace:
               showRepacePop();
               break;
           case R.id.add_ll_tip:
               showTipPop();
               break;
           case R.id.add_ll_time1:
               showTimePop();
               break;
           case R.id.add_tv_delete:
               deleteData();
               break;
           case R.id.common_back:
               finish();
               break;
           // Save checks run in a fixed order, so only the first failure shows a message: empty
           // content, then compareTime of the chosen date against DateUtil.getDate(), then a
           // non-positive getTimeMills for the joined date and time.
           case R.id.commmon_right:
               // Text is read only at save time and trimmed, so whitespace-only content counts as
               // empty.
               content = et_content.getText().toString().trim();
               address = et_address.getText().toString().trim();
               remark = et_remark.getText().toString().trim();
               if (!TextUtils.isEmpty(content)) {
                   if(DateUtil.compareTime(date, DateUtil.getDate())){
                       String mTime = date + " " + time;
                       if (DateUtil.getTimeMills(mTime) > 0) {
                           operateMethod();
                       } else {
                           UIUtil.showTip(UIUtil.getString(R.string.word_add_notime));
                       }
                   }else {
                       UIUtil.showTip(UIUtil.getString(R.string.word_add_nodate));
                   }
               } else {
                   UIUtil.showTip(UIUtil.getString(R.string.word_add_none));
               }
               break;
       }
    }

    /**
     * A fresh entity is built from the state fields, so the incoming one stays intact for
     * showTypeMethod.
     */
    private void operateMethod(){
        TimeEntity timeEntity = new TimeEntity();
        // Only edit mode carries the old id over, which lets dao.update find the row; added
        // entities get no id here.
        if(flag){
            timeEntity.setId(entity.getId());
        }
        timeEntity.setContent(content);
        timeEntity.setAddress(address);
        timeEntity.setRemark(remark);
        timeEntity.setTime1(date);
        timeEntity.setWeeks(DateUtil.weekByDate(date));
        timeEntity.setTime2(time);
        timeEntity.setType(typeFlag);
        timeEntity.setRepace(repaceFlag);
        timeEntity.setTip(tipFlag);
        // With no reminder the wake time is the event time itself; otherwise getWakeDate gets the
        // code plus one, so code 0 passes 1 and code 6 passes 7.
        if(tipFlag == -1){
            timeEntity.setWake(date + " " + time);
        }else{
            timeEntity.setWake(DateUtil.getWakeDate(date,time,tipFlag + 1));
        }
        SQLiteDao dao = new SQLiteDao(this);
        if(flag){
            dao.update(timeEntity);
        }else{
            dao.add(timeEntity);
        }
        // Order: persist, flag refresh and start the service, push to calendar and widget, then
        // close the screen.
        saveSpData();
        showTypeMethod(timeEntity);
        finish();
    }

    /**
     * Sets REFULSH_ALL plus the flag for the type selected now, then starts TimeService;
     * deleteData reuses it, so a delete flags whatever typeFlag holds at that moment.
     */
    private void saveSpData(){
        SPUtil.getInstance().putBooleanByShared("REFULSH_ALL", true);
        if (typeFlag == 1) {
            SPUtil.getInstance().putBooleanByShared("REFULSH_LIVE", true);
        } else if (typeFlag == 2) {
            SPUtil.getInstance().putBooleanByShared("REFULSH_DATE", true);
        } else {
            SPUtil.getInstance().putBooleanByShared("REFULSH_WORK", true);
        }
        Intent startIntent = new Intent(this, TimeService.class);
        startService(startIntent);
    }

    /**
     * Edit mode hands the original and the rebuilt entity to updateAccountData and, when the
     * widget's stored id equals this id, broadcasts the new entity with action update_one_data.
     */
    private void showTypeMethod(TimeEntity timeEntity){
        if (flag) {
            if(timeEntity != null){
                CalendarUtil.updateAccountData(this, entity, timeEntity);
                if (OneAppWidgetProvider.wid_one_id == timeEntity.getId()) {
                    Intent intent1 = new Intent(this, OneAppWidgetProvider.class);
                    intent1.setAction("update_one_data");
                    intent1.putExtra("update_one_entity", timeEntity);
                    sendBroadcast(intent1);
                }
            }
        } else {
            // Add mode parses the date and time pieces as integers for getTimeMilles; a
            // non-numeric piece makes parseInt throw.
            String[] arr1 = date.split("-");
            String[] arr2 = time.split(":");
            long stime = DateUtil.getTimeMilles(Integer.parseInt(arr1[0]), Integer.parseInt(arr1[1]), Integer.parseInt(arr1[2]), Integer.parseInt(arr2[0])
                    , Integer.parseInt(arr2[1]));
            // The lead time is whole days in minutes: code 2 gives (2+1)*24*60 = 4320, code 0
            // gives 1440, and -1 or any code outside 0 to 6 gives 0.
            int minu = 0;
            if (timeEntity.getTip() >= 0 && timeEntity.getTip() < 7) {
                minu = (timeEntity.getTip() + 1) * 24 * 60;
            }
            // The event title is the content, two dashes, then the type label chosen with the same
            // codes as setTypeView.
            StringBuilder builder = new StringBuilder();
            builder.append(timeEntity.getContent());
            if (timeEntity.getType() == 1) {
                builder.append("--").append(UIUtil.getString(R.string.word_main_live));
            } else if (timeEntity.getType() == 2) {
                builder.append("--").append(UIUtil.getString(R.string.word_main_date));
            } else {
                builder.append("--").append(UIUtil.getString(R.string.word_main_work));
            }
            // Start and end are both stime, so the event has no duration; the repeat code passes
            // through unchanged.
            CalendarUtil.addEvent(this,builder.toString(),timeEntity.getAddress(),timeEntity.getRemark(),stime,stime,minu,timeEntity.getRepace());
        }
    }

    /**
     * Reachable only in edit mode because tv_delete is hidden otherwise, so entity is set; the
     * calendar data goes before the database row.
     */
    private void deleteData(){
        CalendarUtil.deleteAccountData(this,entity);
        SQLiteDao dao = new SQLiteDao(this);
        dao.delete(entity.getId());
        saveSpData();
        backToMainActivity();
    }

    /**
     * The popup opens on the stored year, month and day; its result is the date and weekday
     * separated by one space, which the callback splits back into the date fields.
     */
    private void showDatePop(){
        datePop = new DatePopWindow(this, year, month, day, new PopCallBack1(){

            @Override
            public void clickView(String result) {
                tv_time.setText(result);
                String[] arr = result.split(" ");
                date = arr[0];
                weeks = arr[1];
                // Re-splitting keeps year, month and day consistent with date, so the next popup
                // opens on the chosen day.
                String[] arr1 = date.split("-");
                year = arr1[0];
                month = arr1[1];
                day = arr1[2];
                closePop(datePop);
            }

            @Override
            public void closePopView() {
                closePop(datePop);
            }
        });
    }

    private void showTimePop(){
        // The popup opens on the current hour and minute; its result replaces time verbatim, so it
        // must keep the colon form.
        String[] arr = time.split(":");
        timePop = new TimePopWindow(this,arr[0],arr[1],new PopCallBack1(){

            @Override
            public void clickView(String result) {
                time = result;
                tv_time1.setText(result);
                closePop(timePop);
            }

            @Override
            public void closePopView() {
                closePop(timePop);
            }
        });
    }

    private void showTypePop(){
        // Type, repeat and reminder popups follow one pattern: open on the current code, then
        // store the picked code, refresh its label and close.
        typePop = new TypePopWindow(this, typeFlag, new PopCallBack(){

            @Override
            public void clickView(int result) {
                typeFlag = result;
                setTypeView(result);
                closePop(typePop);
            }

            @Override
            public void closePopView() {
                closePop(typePop);
            }
        });
    }

    private void showRepacePop(){
        repacePop = new RepacePopWindow(this, repaceFlag, new PopCallBack(){

            @Override
            public void clickView(int result) {
                repaceFlag = result;
                setRepaceView(result);
                closePop(repacePop);
            }

            @Override
            public void closePopView() {
                closePop(repacePop);
            }
        });
    }

    private void showTipPop(){
        tipPop = new TipPopWindow(this, tipFlag, new PopCallBack(){

            @Override
            public void clickView(int result) {
                tipFlag = result;
                setTipView(result);
                closePop(tipPop);
            }

            @Override
            public void closePopView() {
                closePop(tipPop);
            }
        });
    }

    /**
     * The callbacks read the popup fields, not locals, so a callback that fires before the field
     * is assigned passes null; the check also skips windows already dismissed.
     */
    private void closePop(PopupWindow popupWindow){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
