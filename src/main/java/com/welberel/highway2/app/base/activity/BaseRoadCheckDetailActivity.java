/*
 * Shows one road-surface check record in edit fields and writes the edited check points and their
 * total back into it on save. initialComponents looks up the thirteen fields and must run before
 * processExtraData, which fills them from the RoadCheckDetail the caller passed as a Serializable
 * extra. Tapping save goes through doAction to checkData, which reads each point with
 * checkInputValue and stores it and the sum into the same checkDetail object. It then calls the
 * saveCheckDetail hook and finishes with RESULT_OK and no result data. checkDetail is the state
 * these steps share.
 */
package com.welberel.highway2.app.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadCheckDetail;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

/**
 * 路面检查明细
 */
public class BaseRoadCheckDetailActivity extends OBHttpCommActivity {
	/**
	 * Extra key the caller must use for the RoadCheckDetail; processExtraData reads it with
	 * getSerializable.
	 */
	public static final String OBJ_NAME = "RoadCheckDetail";
	
	private EditText edtDamageType; // 损坏类型	
	private EditText edtDamageDegree; // 损坏程度 
	private EditText edtCheckPoint1;
	private EditText edtCheckPoint2;
	private EditText edtCheckPoint3;
	private EditText edtCheckPoint4;
	private EditText edtCheckPoint5;
	private EditText edtCheckPoint6;
	private EditText edtCheckPoint7;
	private EditText edtCheckPoint8;
	private EditText edtCheckPoint9;
	private EditText edtCheckPoint10;
	private EditText edtCheckSum; //	合计
	
	/**
	 * Null until processExtraData finds the extra. checkData and checkInputValue change this
	 * object in place, so the edited values are held here when saveCheckDetail runs.
	 */
	protected RoadCheckDetail checkDetail = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
 
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Binds the thirteen EditText fields by id, so the layout must already be set.
	 * processExtraData, checkData and checkInputValue all assume these fields are non-null.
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
	 * Fills the fields only when both the extras bundle and the object under OBJ_NAME exist;
	 * otherwise the fields keep their layout text and checkDetail stays null.
	 */
	protected void processExtraData() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
 
			checkDetail = (RoadCheckDetail) bundle.getSerializable(OBJ_NAME);
		
			if (null != checkDetail) {

				edtDamageType.setText(checkDetail.getDamageType());
				edtDamageDegree.setText(checkDetail.getDamageDegree());
				// Numbers are shown through Float.toString, so a point of 0 appears as "0.0"
				// rather than blank, and 2 appears as "2.0".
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
 
				// The stored total is shown as it came in; it is recomputed from the ten points
				// only on save.
				edtCheckSum.setText(Float.toString(checkDetail.getCheckSum()));
			}
		}
	}
	
 
	/**
	 * Hook run from doAction after checkData has written the points and total into checkDetail and
	 * before the activity finishes.
	 */
	protected void saveCheckDetail(){
		
	}
	
	/**
	 * Click handler for the save button; clicks from other views do nothing. If checkData fails,
	 * the activity stays open and no result is set.
	 */
	public void doAction(View view) {
		switch (view.getId()) {
		case R.id.roadsurface_check_detail_btn_save: {
			if(!checkData()){
				return;
			}
			
 
            saveCheckDetail();
 
			// The caller gets only RESULT_OK; the edited values live in checkDetail.
			setResult(RESULT_OK);
			finish();
		}
			break; 

		}

	}
	
	
	/**
	 * Totals the ten check points, where a blank or unparsable field counts as 0. For example,
	 * 1.5, 2 and eight blanks give 3.5. Without a RoadCheckDetail there is no row to save into, so
	 * it returns false.
	 */
	private boolean checkData() {
		if (checkDetail == null) {
			return false;
		}
 
		Float checkPoint1 = this.checkInputValue(this.edtCheckPoint1);
		Float checkPoint2 = this.checkInputValue(this.edtCheckPoint2);
		Float checkPoint3 = this.checkInputValue(this.edtCheckPoint3);
		Float checkPoint4 = this.checkInputValue(this.edtCheckPoint4);
		Float checkPoint5 = this.checkInputValue(this.edtCheckPoint5);
		Float checkPoint6 = this.checkInputValue(this.edtCheckPoint6);
		Float checkPoint7 = this.checkInputValue(this.edtCheckPoint7);
		Float checkPoint8 = this.checkInputValue(this.edtCheckPoint8);
		Float checkPoint9 = this.checkInputValue(this.edtCheckPoint9);
		Float checkPoint10 = this.checkInputValue(this.edtCheckPoint10);
		 
		// Each checkInputValue call has already stored its point in checkDetail, so only the total
		// remains to be stored here.
		Float sum = checkPoint1 + checkPoint2 + checkPoint3 + checkPoint4 + checkPoint5 + checkPoint6 + checkPoint7 + checkPoint8 + checkPoint9 + checkPoint10;
		// A zero total is written too, so clearing every point clears the sum.
		edtCheckSum.setText(Float.toString(sum));
		checkDetail.setCheckSum(sum);

		return true;
	}
	
	
	/**
	 * Returns 0 for blank text and stores it, as a cleared point; unparsable text returns 0 and
	 * leaves checkDetail untouched. A value is stored through the setter for that check point.
	 * Fields are matched by reference, so only the ten check point fields reach a setter.
	 */
	private Float checkInputValue(EditText editText){
		Float f = 0.0f;
		String value = editText.getText().toString().trim();
			try {
				 // Float.parseFloat also accepts text such as "1e2" (giving 100) and "NaN"; a NaN
				 // point makes the sum NaN.
				 f = TextUtils.isEmpty(value) ? 0.0f : Float.parseFloat(value);
				 if(editText == edtCheckPoint1){
						checkDetail.setCheckOne(f);
					}
					else if(editText == edtCheckPoint2){
						checkDetail.setCheckTwo(f);
					}
					else if(editText == edtCheckPoint3){
						checkDetail.setCheckThree(f);
					}
					else if(editText == edtCheckPoint4){
						checkDetail.setCheckFour(f);
					}
					else if(editText == edtCheckPoint5){
						checkDetail.setCheckFive(f);
					}
					else if(editText == edtCheckPoint6){
						checkDetail.setCheckSix(f);
					}
					else if(editText == edtCheckPoint7){
						checkDetail.setCheckSeven(f);
					}
					else if(editText == edtCheckPoint8){
						checkDetail.setCheckEight(f);
					}
					else if(editText == edtCheckPoint9){
						checkDetail.setCheckNine(f);
					}
					else if(editText == edtCheckPoint10){
						checkDetail.setCheckTen(f);
					}
				 
				} catch (NumberFormatException e) {
				}
		 
 
		return f;
	}

 
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
 
		return null;
	}

	@Override
	public String getRequestTag() {   
		
		// Returns a fixed tag equal to the class's simple name.
		return "BaseRoadCheckDetailActivity";
	}

}
