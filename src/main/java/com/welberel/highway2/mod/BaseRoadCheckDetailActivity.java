/*
 * Lets the user edit one road-surface check record. A subclass sets its layout, calls
 * initialComponents to bind the text fields, and then calls processExtraData to fill them from the
 * RoadCheckDetail passed in the intent under OBJ_NAME. When the save button is pressed, doAction
 * runs checkData. checkData copies each of the ten point values into the shared checkDetail and
 * writes their sum to both the sum field and the object. After that, doAction calls
 * saveCheckDetail, which subclasses override to write the record, and then it closes the activity
 * with RESULT_OK.
 */
package com.welberel.highway2.mod;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.RoadCheckDetail;
import com.welberel.highway2.common.httpservice.OBHttpCommActivity;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

// 该活动用来实现路面检测明细
public class BaseRoadCheckDetailActivity extends OBHttpCommActivity {

	// 对象名（用来在intent中传递对象）
	public static final String OBJ_NAME = "RoadCheckDetail";

	private EditText edtDamageType;// 病害类型
	private EditText edtDamageDegree;// 病害程度
	private EditText edtCheckPoint1;// 测点一
	private EditText edtCheckPoint2;// 测点二
	/**
	 * Points three to ten follow the same pattern as one and two; checkInputValue identifies each
	 * field by reference to choose the matching setter on checkDetail.
	 */
	private EditText edtCheckPoint3;
	private EditText edtCheckPoint4;
	private EditText edtCheckPoint5;
	private EditText edtCheckPoint6;
	private EditText edtCheckPoint7;
	private EditText edtCheckPoint8;
	private EditText edtCheckPoint9;
	private EditText edtCheckPoint10;
	private EditText edtCheckSum;// 小值和

	/**
	 * Set only by processExtraData from the intent extra. It stays null without that extra, and
	 * checkData then refuses the save, so neither it nor the subclasses write into it.
	 */
	protected RoadCheckDetail checkDetail = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks up the fields by id in whatever layout the subclass has set, so it must run after
	 * setContentView; otherwise findViewById returns null and processExtraData fails on its first
	 * setText.
	 */
	protected void initialComponents() {
		edtDamageType = (EditText) findViewById(R.id.roadsurface_check_detail_edit_damagetype);
		edtDamageDegree = (EditText) findViewById(R.id.roadsurface_check_detail_edit_damagedegree);
		edtCheckPoint1 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint1);
		edtCheckPoint2 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint2);
		edtCheckPoint3 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint3);
		edtCheckPoint4 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint4);
		edtCheckPoint5 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint5);
		edtCheckPoint6 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint6);
		edtCheckPoint7 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint7);
		edtCheckPoint8 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint8);
		edtCheckPoint9 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint9);
		edtCheckPoint10 = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checkpoint10);
		edtCheckSum = (EditText) findViewById(R.id.roadsurface_check_detail_edit_checksum);

	}

	/**
	 * Needs initialComponents to have run first. If the intent has no extras or no object under
	 * OBJ_NAME, the fields keep their layout text and checkDetail stays null.
	 */
	protected void processExtraData() {
		// 获取intent对象
		Intent intent = getIntent();

		// 获取附加数据
		Bundle detailBundle = intent.getExtras();

		if (detailBundle != null) {
			checkDetail = (RoadCheckDetail) detailBundle.getSerializable(OBJ_NAME);

			if (checkDetail != null) {

				edtDamageType.setText(checkDetail.getDamageType());
				edtDamageDegree.setText(checkDetail.getDamageDegree());
				// Float.toString always writes a decimal part, so a stored 3 shows as "3.0".
				edtCheckPoint1.setText(Float.toString(checkDetail.getCheckOne()));
				edtCheckPoint2.setText(Float.toString(checkDetail.getCheckTwo()));
				edtCheckPoint3.setText(Float.toString(checkDetail.getCheckThree()));
				edtCheckPoint4.setText(Float.toString(checkDetail.getCheckFour()));
				edtCheckPoint5.setText(Float.toString(checkDetail.getCheckFive()));
				edtCheckPoint6.setText(Float.toString(checkDetail.getCheckSix()));
				edtCheckPoint7.setText(Float.toString(checkDetail.getCheckSeven()));
				edtCheckPoint8.setText(Float.toString(checkDetail.getCheckEight()));
				edtCheckPoint9.setText(Float.toString(checkDetail.getCheckNine()));
				edtCheckPoint10.setText(Float.toString(checkDetail.getCheckTen()));
				edtCheckSum.setText(Float.toString(checkDetail.getCheckSum()));
			}
		}
	}

	@SuppressWarnings("static-access")
	public void doAction(View v) {
		// Click handler wired to the layout's buttons; any id other than the save button does
		// nothing.
		final int vid = v.getId();

		switch (vid) {
		// 保存路面检测信息
		case R.id.roadsurface_check_detail_btn_save:
			// checkData returns false only when checkDetail is null, and in that case nothing is
			// saved and the screen stays open.
			if (checkData()) {
				saveCheckDetail();
				// setResult is called before finish so that the caller receives RESULT_OK in
				// onActivityResult.
				setResult(RESULT_OK);

				finish();
			}
			break;
		}
	}

	// 保存到数据库，该函数由子类实现
	protected void saveCheckDetail() {

	}

	// 计算小值和，并取得测点的值
	private boolean checkData() {
		// Without a RoadCheckDetail there is no row to save into.
		if (checkDetail == null) {
			return false;
		}
		// Each call also copies its value into checkDetail. An empty field reads as 0 and clears
		// that point; an unparseable one reads as 0 and leaves that point on checkDetail unchanged.
		Float cp1 = checkInputValue(edtCheckPoint1);
		Float cp2 = checkInputValue(edtCheckPoint2);
		Float cp3 = checkInputValue(edtCheckPoint3);
		Float cp4 = checkInputValue(edtCheckPoint4);
		Float cp5 = checkInputValue(edtCheckPoint5);
		Float cp6 = checkInputValue(edtCheckPoint6);
		Float cp7 = checkInputValue(edtCheckPoint7);
		Float cp8 = checkInputValue(edtCheckPoint8);
		Float cp9 = checkInputValue(edtCheckPoint9);
		Float cp10 = checkInputValue(edtCheckPoint10);

		// The Float values are unboxed and added. For example, 1.5, 2, and eight empty fields give
		// 3.5. If any field parsed as "NaN", the whole sum becomes NaN.
		Float cs = cp1 + cp2 + cp3 + cp4 + cp5 + cp6 + cp7 + cp8 + cp9 + cp10;

		// 计算小值和
		edtCheckSum.setText(Float.toString(cs));
		// Stores the recomputed sum on checkDetail, so saveCheckDetail writes this value rather
		// than the sum that came in with the intent.
		checkDetail.setCheckSum(cs);

		return true;
	}
	// 检查输入的数据,更新RoadCheckDetail对象
	private Float checkInputValue(EditText et) {
		Float retValue = (float) 0;

		// trim means " 2.5 " parses as 2.5, and a field holding only spaces counts as empty.
		String s = et.getText().toString().trim();

		boolean empty = TextUtils.isEmpty(s);

		try {
				// Float.parseFloat also accepts forms such as "1e2", which reads as 100. Text like
				// "abc" throws before any setter runs.
				retValue = empty ? (float) 0 : Float.parseFloat(s);

				// Because the match is by reference, an EditText other than the ten point fields
				// just returns its parsed value without updating checkDetail.
				if (et == edtCheckPoint1) {
					checkDetail.setCheckOne(retValue);
				} else if (et == edtCheckPoint2) {
					checkDetail.setCheckTwo(retValue);
				} else if (et == edtCheckPoint3) {
					checkDetail.setCheckThree(retValue);
				} else if (et == edtCheckPoint4) {
					checkDetail.setCheckFour(retValue);
				} else if (et == edtCheckPoint5) {
					checkDetail.setCheckFive(retValue);
				} else if (et == edtCheckPoint6) {
					checkDetail.setCheckSix(retValue);
				} else if (et == edtCheckPoint7) {
					checkDetail.setCheckSeven(retValue);
				} else if (et == edtCheckPoint8) {
					checkDetail.setCheckEight(retValue);
				} else if (et == edtCheckPoint9) {
					checkDetail.setCheckNine(retValue);
				} else if (et == edtCheckPoint10) {
					checkDetail.setCheckTen(retValue);
				}
		} catch (NumberFormatException e) {

		}
		return retValue;
	}
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		// Fulfils the OBHttpCommActivity contract; the request and response are ignored and null
		// is returned.
		return null;
	}
}
