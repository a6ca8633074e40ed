/*
 * Shows a dialog built from the dialog_zhaoxiang layout and forwards the choices to the given
 * fragment: one option calls takePhoto with the supplied file name, another calls takeXiangce, and
 * cancel dismisses the dialog.
 */
package com.welberel.highway2.app.widgt;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;

public class Dialog_zhaoxiang {
	public static void showPhtoes(final BasicActivity context,final BaseFragment mParentFragment,final String mCurrentPhotoFileName){
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		 // The dialog is shown before its window content is replaced, because an AlertDialog
		 // builds its own content when first shown and would otherwise overwrite the custom
		 // layout.
		 alertDialog.show();
		 Window window = alertDialog.getWindow();
		 window.setContentView(R.layout.dialog_zhaoxiang);
		 TextView paiZhao = (TextView) window.findViewById(R.id.paizhao);
		 TextView xiangCe = (TextView) window.findViewById(R.id.xiangce);
		 TextView cancel = (TextView) window.findViewById(R.id.cancel);
		 paiZhao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog stays open after this choice; only the cancel option dismisses it
					// here.
					mParentFragment.takePhoto(mCurrentPhotoFileName);
				}
			});

			xiangCe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mParentFragment.takeXiangce();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
	}
}
