/*
 * Lets the user edit a discount time window and the days of the week it applies to, sending every
 * change back to a listener. The host must call setTimezone, setDiscountWeek and
 * setOnDataTransferListener before the view is created, since onViewCreated reads the parsed times
 * and week flags and the handlers call the listener. Each arrow button steps one HourMinute field
 * and checks the pair with checkTimeValidation. A failed check undoes the step; otherwise the
 * display is redrawn and the entity is sent with its times rewritten as "HHmm". Each day checkbox
 * flips one week flag and sends the week entity.
 */
package com.fendetor.bapdosa.special.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.special.HourMinute;

public class TimeZonePickerFSetting extends BaseF implements View.OnClickListener {
    // Variables ===================================================================================
    private OnDataTransferListener onDataTransferListener;
    /**
     * Edited in place: onClick writes the new start and end strings back into this object before
     * passing it on.
     */
    private TimezoneSettingEntity timeZone;
    /**
     * Working copies of the entity's times. Only these are stepped by the buttons, and onClick
     * rebuilds the strings from them.
     */
    private HourMinute startHourMinute;
    private HourMinute endHourMinute;
    private DiscountWeekEntity discountWeek;

	private TextView txtStartHourMinute;
	private TextView txtEndHourMinute;

    /*default 요일선택 값*/
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag is the checkbox index 0 to 6 set in withBottomAppCompatCheckBox, so it lines
			// up with the index into the week values array.
			int position = Integer.parseInt(buttonView.getTag().toString());
			discountWeek.setWeekValues(position, isChecked);
			// Sends the whole week entity with code 14 after every toggle, so the listener always
			// gets the current set of days.
			onDataTransferListener.onDataTransfer(14, discountWeek);
		}
	};

	// Set Methods =================================================================================
    /*시작/종료 시각은 "HHmm" 형식*/
    public void setTimezone(TimezoneSettingEntity timezoneSettingEntity) {
        this.timeZone = timezoneSettingEntity;
        // Example: "0930" gives hour 9 from characters 0-1 and minute 30 from characters 2-3. A
        // string shorter than four characters throws StringIndexOutOfBoundsException, and a
        // non-digit throws NumberFormatException.
        String startTime = this.timeZone.getStartTime();
        int startHour = Integer.valueOf(startTime.substring(0, 2));
        int startMinute = Integer.valueOf(startTime.substring(2, 4));
        startHourMinute = new HourMinute(startHour, startMinute);

        String endTime = this.timeZone.getEndTime();
        int endHour = Integer.valueOf(endTime.substring(0, 2));
        int endMinute = Integer.valueOf(endTime.substring(2, 4));
        endHourMinute = new HourMinute(endHour, endMinute);
    }

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

	// Methods[Override] ===========================================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.timezonepick_f_setting, container, false);
	}

	@Override
	protected void bindView(View v) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initLayout(view);
		updateDisplay();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every branch follows the same pattern: step one field, and if the new pair fails
		// validation, step it back and return. Nothing is then redrawn or sent, and the alert
		// shown by checkTimeValidation is the only feedback.
		if (id == R.id.start_hour_increase) {
				startHourMinute.increaseHour();
				if(!checkTimeValidation()) {
					startHourMinute.decreaseHour();
					return;
				}
				updateDisplay();
		} else if (id == R.id.start_hour_decrease) {
				startHourMinute.decreaseHour();
				if(!checkTimeValidation()) {
					startHourMinute.increaseHour();
					return;
				}
				updateDisplay();
		} else if (id == R.id.start_minute_increase) {
				startHourMinute.increaseMinute();
				if(!checkTimeValidation()) {
					startHourMinute.decreaseMinute();
					return;
				}
				updateDisplay();
		} else if (id == R.id.start_minute_decrease) {
				startHourMinute.decreaseMinute();
				if(!checkTimeValidation()) {
					startHourMinute.increaseMinute();
					return;
				}
				updateDisplay();
		} else if (id == R.id.end_hour_increase) {
				endHourMinute.increaseHour();
				if(!checkTimeValidation()) {
					endHourMinute.decreaseHour();
					return;
				}
				updateDisplay();
		} else if (id == R.id.end_hour_decrease) {
				endHourMinute.decreaseHour();
				if(!checkTimeValidation()) {
					endHourMinute.increaseHour();
					return;
				}
				updateDisplay();
		} else if (id == R.id.end_minute_increase) {
				endHourMinute.increaseMinute();
				if(!checkTimeValidation()) {
					endHourMinute.decreaseMinute();
					return;
				}
				updateDisplay();
		} else if (id == R.id.end_minute_decrease) {
				endHourMinute.decreaseMinute();
				if(!checkTimeValidation()) {
					endHourMinute.increaseMinute();
					return;
				}
				updateDisplay();
		}
        // Reached after a valid step, and also for any view id not matched above. Zero-padding
        // rebuilds the "HHmm" form that setTimezone parses; for example, hour 7 and minute 5 give
        // "0705".
        String startTime = String.format("%02d%02d", startHourMinute.getHour(), startHourMinute.getMinute());
        String endTime = String.format("%02d%02d", endHourMinute.getHour(), endHourMinute.getMinute());
        timeZone.setStartTime(startTime);
        timeZone.setEndTime(endTime);
        onDataTransferListener.onDataTransfer(7, timeZone);
	}
	// Methods =====================================================================================
	private boolean checkTimeValidation() {
		// A term of zero means start and end are equal, and a negative term is rejected as an
		// invalid start. Both show a non-cancelable alert with one confirm button and return
		// false, so the caller reverts its step.
		int term = HourMinute.getTerm(startHourMinute, endHourMinute);
        if(term == 0) {
            AlertBuilder alertBuilder = new AlertBuilder(getActivity());
            alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertBuilder.setMessage(R.string.warning_invalid_same_time);
            alertBuilder.setCancelable(false);
            alertBuilder.show();
            return false;
        }
        if(term < 0) {
            AlertBuilder alertBuilder = new AlertBuilder(getActivity());
            alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertBuilder.setMessage(R.string.warning_invalid_start_time);
            alertBuilder.setCancelable(false);
            alertBuilder.show();
            return false;
        }
		return true;
	}
	private void updateDisplay() {
		int sh = startHourMinute.getHour();
		int sm = startHourMinute.getMinute();
		// Uses the 오전 prefix for hours below 12 and 오후 otherwise, and subtracts 12 only above 12.
		// For example, 15:05 shows as 오후0305, 12:30 as 오후1230 and 0:10 as 오전0010.
		String startHourMinute = String.format("%s%02d%02d", sh < 12 ? "오전" : "오후",
				 sh > 12 ? (sh - 12) : sh, sm);
		txtStartHourMinute.setText(startHourMinute);

		int eh = endHourMinute.getHour();
		int em = endHourMinute.getMinute();
		// Same 12-hour formatting as the start time, applied to the end time.
		String endHourMinute = String.format("%s%02d%02d", eh < 12 ? "오전" : "오후",
							eh > 12 ? (eh - 12) : eh, em);
		txtEndHourMinute.setText(endHourMinute);
	}

    private void initLayout(View v) {
		// Every arrow button goes to this fragment's onClick, which tells them apart by view id.
		v.findViewById(R.id.start_hour_increase).setOnClickListener(this);
		v.findViewById(R.id.start_hour_decrease).setOnClickListener(this);
		v.findViewById(R.id.start_minute_increase).setOnClickListener(this);
		v.findViewById(R.id.start_minute_decrease).setOnClickListener(this);
		v.findViewById(R.id.end_hour_increase).setOnClickListener(this);
		v.findViewById(R.id.end_hour_decrease).setOnClickListener(this);
		v.findViewById(R.id.end_minute_increase).setOnClickListener(this);
		v.findViewById(R.id.end_minute_decrease).setOnClickListener(this);
		txtStartHourMinute = (TextView)v.findViewById(R.id.text_start_hour_minute);
		txtEndHourMinute = (TextView)v.findViewById(R.id.text_end_hour_minute);

		// Runs last because it needs discountWeek, which must already be set.
		withBottomAppCompatCheckBox();
	}

	private void withBottomAppCompatCheckBox(){

		/*bottom에 main layout을 불러와  -> inflate(getContext(), main layout id, null);*/
		LinearLayout bottomContainer = (LinearLayout) view.findViewById(R.id.bottomContainer);
		// The checkbox row is inflated without a parent and then added to bottomContainer, so it
		// is attached once, here.
		View defaultCheckBoxLayout = View.inflate(getContext(),R.layout.timezonepick_checkboxs, null);
		bottomContainer.addView(defaultCheckBoxLayout);

		int[] checkBoxId = {R.id.set2_cb_1, R.id.set2_cb_2, R.id.set2_cb_3,
				R.id.set2_cb_4, R.id.set2_cb_5, R.id.set2_cb_6, R.id.set2_cb_7};

        // Read once to set the initial state. Indices 0 to 6 must exist because the loop reads one
        // value per checkbox id.
        boolean weekValues[] = discountWeek.getWeekValues();

		AppCompatCheckBox[] countingCheckBox = new AppCompatCheckBox[7];

		for (int i=0;i<checkBoxId.length;i++) {
			countingCheckBox[i] =  (AppCompatCheckBox) defaultCheckBoxLayout.findViewById(checkBoxId[i]);
            // setChecked is called before the listener is attached, so restoring the saved state
            // sends no change events.
            countingCheckBox[i].setChecked(weekValues[i]);
			countingCheckBox[i].setTag(i);
			countingCheckBox[i].setOnCheckedChangeListener(onCheckedChangeListener);
		}

	}

    /**
     * Must be called before the view is created. The same object is changed by the checkbox
     * listener and sent back.
     */
    public void setDiscountWeek(DiscountWeekEntity discountWeek) {
        this.discountWeek = discountWeek;
    }
}
