/*
 * Models one entry of an air-conditioner or plug menu and builds the fixed menu lists shown on
 * screen. An entry holds a label, a normal and a selected drawable id, a type code, a visibility
 * flag, an optional activity class, and either a single value or parallel arrays of values and
 * labels. Each static factory reads localized strings through the given Context and returns a new
 * list in display order, so no items are shared between calls. Callers then flip selection and
 * read values through the accessors, where getSelectValue ties the two together.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Context;

import com.dalvevio.superapp.ControlModule.switchSingle.DeviceControlRecordActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugTimingListActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PowerConsumerQueryActivity;
import com.dalvevio.superapp.R;

import java.util.ArrayList;
import java.util.List;

public class ACMenuItem {

	private String text;
	private int resId;
	private int resSelectId;
	/**
	 * Parallel to valuesString: values[i] is labelled by valuesString[i], and every factory here
	 * passes arrays of equal length.
	 */
	private int[] values;
	private int value;
	private String[] valuesString;
	private boolean selected;
	/**
	 * Defaults to 1. The factories set 2, 3 or 4 on learn items, 5 through the int constructor,
	 * and 6 or 7 on config headers and footers.
	 */
	private int type = 1;
	/**
	 * Starts true. Only createConfigMenus clears it, on placeholder items that still sit in the
	 * list.
	 */
	private boolean isVisiable = true;
	private int id;



	/**
	 * Activity class opened for the entry. It is set only by createPlugControlMenus and stays null
	 * elsewhere.
	 */
	private Class mClazz;

	public ACMenuItem() {
	}

	/**
	 * Numeric entry: the label is the decimal text of the value, so 26 gives "26", and the type is
	 * forced to 5.
	 */
	public ACMenuItem(int value) {
		this.value = value;
		this.text = value + "";
		this.type = 5;
	}

	public ACMenuItem(String text, int resId) {
		this.text = text;
		this.resId = resId;
	}

	public ACMenuItem(String text, int resId, int resSelectId) {
		this.text = text;
		this.resId = resId;
		this.resSelectId = resSelectId;
	}

	public ACMenuItem(String text, int resId, int resSelectId, int value) {
		this.text = text;
		this.resId = resId;
		this.resSelectId = resSelectId;
		this.value = value;
	}

	public ACMenuItem(String text, int resId, int resSelectId, int value,
			int type) {
		this.text = text;
		this.resId = resId;
		this.resSelectId = resSelectId;
		this.value = value;
		this.type = type;
	}

	public ACMenuItem(String text, int resId, int resSelectId, int[] value,
			String[] valueString) {
		this.text = text;
		this.resId = resId;
		this.resSelectId = resSelectId;
		this.values = value;
		this.valuesString = valueString;
	}

	public ACMenuItem(String text, int resId, int[] value, String[] valueString) {
		this.text = text;
		this.resId = resId;
		this.values = value;
		this.valuesString = valueString;
	}

	public boolean isVisiable() {
		return isVisiable;
	}

	public void setVisiable(boolean isVisiable) {
		this.isVisiable = isVisiable;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Class getClazz() {
		return mClazz;
	}

	public void setClazz(Class clazz) {
		mClazz = clazz;
	}

	/**
	 * Returns value only while selected, otherwise 0. An item whose value is 0, such as the config
	 * OFF entry, therefore yields 0 whether selected or not.
	 */
	public int getSelectValue() {
		return selected ? value : 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getResSelectId() {
		return resSelectId;
	}

	public void setResSelectId(int resSelectId) {
		this.resSelectId = resSelectId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public int[] getValues() {
		return values;
	}

	public void setValues(int[] values) {
		this.values = values;
	}

	public String[] getValuesString() {
		return valuesString;
	}

	public void setValuesString(String[] valuesString) {
		this.valuesString = valuesString;
	}

	/**
	 * Builds four items in the order OFF, COOL, ON, HEAT, which is the order of the add calls and
	 * not of the variable names. None has a selected drawable, so resSelectId stays 0. Only the ON
	 * item carries two values: 0 labelled ON and 1 labelled OFF.
	 */
	public static List<ACMenuItem> createBrandMatchMenus(Context context) {
		List<ACMenuItem> items = new ArrayList<ACMenuItem>();

		ACMenuItem item1 = new ACMenuItem(context.getString(R.string.OFF),
				R.drawable.power_off, new int[] { 2 },
				new String[] { context.getString(R.string.OFF) });
		items.add(item1);

		ACMenuItem item2 = new ACMenuItem(context.getString(R.string.COOL),
				R.drawable.ac_icon_cool, new int[] { 2 },
				new String[] { context.getString(R.string.COOL) });
		items.add(item2);

		ACMenuItem item4 = new ACMenuItem(context.getString(R.string.ON),
				R.drawable.ac_icon_power, new int[] { 0,
						1 }, new String[] {
						context.getString(R.string.ON),
						context.getString(R.string.OFF), });
		items.add(item4);

		ACMenuItem item3 = new ACMenuItem(context.getString(R.string.HEAT),
				R.drawable.ac_icon_hot, new int[] { 2 },
				new String[] { context.getString(R.string.HEAT) });
		items.add(item3);

		return items;
	}

	/**
	 * Builds six items. MODE offers codes 1 to 5 for AUTO, COOL, HEAT, DRY and FAN, and the
	 * standalone COOL and HEAT entries reuse codes 2 and 3. Fan speed here is 1 low, 2 mid, 3 high
	 * and 4 auto. Swing up-down is 1 and left-right is 2.
	 */
	public static List<ACMenuItem> createControlMenus(Context context) {
		List<ACMenuItem> items = new ArrayList<ACMenuItem>();

		ACMenuItem item1 = new ACMenuItem(context.getString(R.string.MODE),
				R.drawable.ac_icon_mode, new int[] { 1,
						2, 3,
						4, 5 }, new String[] {
						context.getString(R.string.AUTO),
						context.getString(R.string.COOL),
						context.getString(R.string.HEAT),
						context.getString(R.string.DRY),
						context.getString(R.string.FAN) });
		items.add(item1);

		ACMenuItem item2 = new ACMenuItem(context.getString(R.string.COOL),
				R.drawable.ac_icon_cool, new int[] { 2 },
				new String[] { context.getString(R.string.COOL) });
		items.add(item2);

		ACMenuItem item3 = new ACMenuItem(context.getString(R.string.HEAT),
				R.drawable.ac_icon_hot, new int[] { 3 },
				new String[] { context.getString(R.string.HEAT) });
		items.add(item3);

		ACMenuItem item5 = new ACMenuItem(
				context.getString(R.string.FAN_SPEED),
				R.drawable.ac_icon_fanspeed, new int[] {
						1, 2,
						3, 4 },
				new String[] { context.getString(R.string.FAN_LOW),
						context.getString(R.string.FAN_MID),
						context.getString(R.string.FAN_HIGH),
						context.getString(R.string.FAN_AUTO) });
		items.add(item5);

		ACMenuItem item7 = new ACMenuItem(context.getString(R.string.UP_DOWN),
				R.drawable.swing2_select, new int[] { 1 },
				new String[] { context.getString(R.string.UP_DOWN) });
		items.add(item7);

		ACMenuItem item8 = new ACMenuItem(
				context.getString(R.string.LEFT_RIGHT), R.drawable.swing_select,
				new int[] { 2 }, new String[] { context
						.getString(R.string.LEFT_RIGHT) });
		items.add(item8);

		return items;
	}

	/**
	 * Unlike createControlMenus, fan speed here numbers auto as 0 and low, mid and high as 1 to 3.
	 * The type is set after construction because the array constructors take no type argument.
	 */
	public static List<ACMenuItem> createLearnMenus(Context context) {
		List<ACMenuItem> items = new ArrayList<ACMenuItem>();

		ACMenuItem item2 = new ACMenuItem(context.getString(R.string.COOL),
				R.drawable.cool_normal, R.drawable.cool_select, new int[] { 2 },
				new String[] { context.getString(R.string.COOL) });
		// Mode entries in this list share type 2; fan speed gets 3 and both swing entries get 4.
		item2.setType(2);
		items.add(item2);

		ACMenuItem item3 = new ACMenuItem(context.getString(R.string.HEAT),
				R.drawable.hot_normal, R.drawable.hot_select, new int[] { 3 },
				new String[] { context.getString(R.string.HEAT) });
		item3.setType(2);
		items.add(item3);

		ACMenuItem item5 = new ACMenuItem(context.getString(R.string.DRY),
				R.drawable.dry_normal, R.drawable.dry_select, new int[] { 4 },
				new String[] { context.getString(R.string.DRY) });
		item5.setType(2);
		items.add(item5);

		ACMenuItem item7 = new ACMenuItem(context.getString(R.string.FAN),
				R.drawable.fan_normal, R.drawable.fan_select, new int[] { 5 },
				new String[] { context.getString(R.string.FAN) });
		item7.setType(2);
		items.add(item7);

		ACMenuItem item1 = new ACMenuItem(
				context.getString(R.string.FAN_SPEED),
				R.drawable.fan_speed_4_normal,
				R.drawable.fan_speed_4_select,
				new int[] { 0,
						1, 2,
						3 }, new String[] {
						context.getString(R.string.FAN_AUTO),
						context.getString(R.string.FAN_LOW),
						context.getString(R.string.FAN_MID),
						context.getString(R.string.FAN_HIGH) });
		item1.setType(3);
		items.add(item1);

		ACMenuItem item8 = new ACMenuItem(context.getString(R.string.UP_DOWN),
				R.drawable.swing2_normal, R.drawable.swing2_select,
				new int[] { 1 }, new String[] { context
						.getString(R.string.LEFT_RIGHT_SWING) });
		item8.setType(4);
		items.add(item8);

		ACMenuItem item9 = new ACMenuItem(
				context.getString(R.string.LEFT_RIGHT),
				R.drawable.swing_normal, R.drawable.swing_select,
				new int[] { 2 }, new String[] { context
						.getString(R.string.LEFT_RIGHT_SWING) });
		item9.setType(4);
		items.add(item9);

		return items;
	}

	/**
	 * Returns a flat list in which each section is framed by a type 6 header and a type 7 footer.
	 * The power section holds ON with value 1 and OFF with value 0, plus two hidden OFF copies, so
	 * both sections contain four items between header and footer. Mode items reuse codes 2 to 5
	 * with type 2.
	 */
	public static List<ACMenuItem> createConfigMenus(Context context) {
		List<ACMenuItem> items = new ArrayList<ACMenuItem>();

		// type 6 is a section header, type 7 a section footer
		ACMenuItem header_item1 = new ACMenuItem();
		header_item1.setType(6);
		header_item1.setText(context.getString(R.string.POWER));
		items.add(header_item1);

		ACMenuItem item0 = new ACMenuItem(context.getString(R.string.ON),
				R.drawable.power_off, R.drawable.power_on,
				1, 1);
		items.add(item0);

		ACMenuItem item1 = new ACMenuItem(context.getString(R.string.OFF),
				R.drawable.power_off, R.drawable.power_on,
				0, 1);
		items.add(item1);

		ACMenuItem null_item = new ACMenuItem(context.getString(R.string.OFF),
				R.drawable.power_off, R.drawable.power_on,
				0, 1);
		// Hidden but still counted in the list size and in positions.
		null_item.setVisiable(false);
		items.add(null_item);

		ACMenuItem null_item1 = new ACMenuItem(context.getString(R.string.OFF),
				R.drawable.power_off, R.drawable.power_on,
				0, 1);
		null_item1.setVisiable(false);
		items.add(null_item1);

		ACMenuItem footer_item1 = new ACMenuItem();
		footer_item1.setType(7);
		items.add(footer_item1);

		ACMenuItem header_item2 = new ACMenuItem();
		header_item2.setType(6);
		header_item2.setText(context.getString(R.string.MODE));
		items.add(header_item2);

		ACMenuItem item2 = new ACMenuItem(context.getString(R.string.COOL),
				R.drawable.cool_normal, R.drawable.cool_select,
				2, 2);
		items.add(item2);

		ACMenuItem item3 = new ACMenuItem(context.getString(R.string.HEAT),
				R.drawable.hot_normal, R.drawable.hot_select,
				3, 2);
		items.add(item3);

		ACMenuItem item5 = new ACMenuItem(context.getString(R.string.DRY),
				R.drawable.dry_normal, R.drawable.dry_select,
				4, 2);
		items.add(item5);

		ACMenuItem item7 = new ACMenuItem(context.getString(R.string.FAN),
				R.drawable.fan_normal, R.drawable.fan_select,
				5, 2);
		items.add(item7);

		ACMenuItem footer_item2 = new ACMenuItem();
		footer_item2.setType(7);
		items.add(footer_item2);

		return items;
	}

	/**
	 * Timing and control record entries are always present. Power query and IR control are
	 * appended only when their flags are true, so the list holds two to four items in that fixed
	 * order. Each item carries an activity class and no values.
	 */
	public static List<ACMenuItem> createPlugControlMenus(Context context,
			boolean isPowerConsumerMeterled, boolean isSupportClzy) {
		List<ACMenuItem> items = new ArrayList<ACMenuItem>();

		ACMenuItem item1 = new ACMenuItem(context.getString(R.string.timing),
				R.drawable.icon_dingshi);
		item1.setClazz(PlugTimingListActivity.class);
		items.add(item1);

		ACMenuItem item2 = new ACMenuItem(context.getString(R.string.kzjl),
				R.drawable.icon_kzjl);
		item2.setClazz(DeviceControlRecordActivity.class);
		items.add(item2);

		// When false, the IR item, if added, moves up to the third position.
		if (isPowerConsumerMeterled) {
			ACMenuItem item3 = new ACMenuItem(context.getString(R.string.dlcx),
					R.drawable.icon_dlcx);
			item3.setClazz(PowerConsumerQueryActivity.class);
			items.add(item3);
		}

		if (isSupportClzy) {
			ACMenuItem item4 = new ACMenuItem(
					context.getString(R.string.ir_control),
					R.drawable.icon_ir_control);
			item4.setClazz(IRDeviceListActivity.class);
			items.add(item4);
		}

		return items;
	}

	/**
	 * Builds one item per switch, labelled by the first num entries of the switch_nums string
	 * array. If num is zero or negative the list is empty, and if num exceeds the array length the
	 * lookup throws ArrayIndexOutOfBoundsException. For example, num 2 yields items labelled
	 * switch_nums[0] and switch_nums[1].
	 */
	public static List<ACMenuItem> createPlugControlSwitchMenus(
			Context context, int num) {
		String[] switch_nums = context.getResources().getStringArray(
				R.array.switch_nums);

		List<ACMenuItem> items = new ArrayList<ACMenuItem>();
		for (int i = 0; i < num; i++) {
			ACMenuItem item1 = new ACMenuItem(switch_nums[i],
					R.drawable.select_kaiguan_close);
			// Each switch shows the closed drawable normally and the open drawable when selected.
			item1.setResSelectId(R.drawable.select_kaiguan_open);
			items.add(item1);
		}

		return items;
	}

}
