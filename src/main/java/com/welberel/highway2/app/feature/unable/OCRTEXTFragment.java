/*
 * Turns a photographed multiple-choice question into search hints for its options. Tapping the
 * button opens a capture activity with request code 11007. When it returns OK, onActivityResult
 * converts the static mocrPicture to grey and saves it to a temporary JPEG on a worker thread. It
 * then sends the file to Youtu general OCR and splits the recognised lines into a question and
 * options. A web search is fired for the question plus each option, and one for the question
 * alone. ParserAndProcessData handles each reply by request index, accumulating hit counts in
 * search1 and search2 and redrawing the result views.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.picture.takePictureFromFocusSurfaceViewGetTextActivity;
import com.welberel.highway2.app.util.BitmapSave;
import com.welberel.highway2.external.youtu.CarNumEntity;
import com.welberel.highway2.external.youtu.Youtu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class OCRTEXTFragment extends OBHttpCommFragement {

    private Button paizhao;
    /**
     * Static so the capture activity and this fragment can share the picture; it is read once when
     * request 11007 returns OK and then set back to null.
     */
    public static Bitmap mocrPicture;
    private TextView result_tv, result_t2, tishi_tv;
    /**
     * The request code 11007 must match the one checked in onActivityResult, or the captured
     * picture is never processed.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.paizhao) {
                // 拍照
                startActivityForResult(new Intent(basicActivity,
                        takePictureFromFocusSurfaceViewGetTextActivity.class), 11007);

            }

        }
    };
    private boolean isOcrOK = false;
    private String itemstring = "";
    /**
     * Question text built from the OCR lines up to and including the first line ending in a
     * question mark, then trimmed past its first '.'.
     */
    private String answer = "";
    /**
     * Options: each OCR line after the question, in recognition order; indexes 0 to 2 are read
     * when replies arrive.
     */
    private List<String> daan = new ArrayList<String>();
    /**
     * Per-option result counts taken from the question-plus-option searches, appended in whatever
     * order replies arrive.
     */
    private String search1 = "";
    /**
     * Per-option occurrence counts found in the page of the question-only search (request index
     * 10).
     */
    private String search2 = "";


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Passes the layout for this screen to the base fragment; the second argument is null.
     */
    public OCRTEXTFragment() {
        super(R.layout.ocr_text_fragment, null);
    }

    @Override
    public String getRequestTag() {
        return "OCRTEXTFragment";
    }

    @Override
    protected void initContent() {
        super.initContent();
        paizhao = (Button) findViewByID(R.id.paizhao);
        paizhao.setOnClickListener(onClickListener);
        result_tv = (TextView) findViewByID(R.id.result_tv);
        result_t2 = (TextView) findViewByID(R.id.result_t2);
        tishi_tv = (TextView) findViewByID(R.id.tishi_tv);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match; a cancelled capture leaves the previous
        // results on screen.
        boolean isRetaken = (requestCode == 11007) & (resultCode == BasicActivity.RESULT_OK);
        if (isRetaken) {

            // Kept in a final local so the worker thread still has the bitmap after mocrPicture is
            // cleared to null below. The fields are reset so results from an earlier photo do not
            // mix in.
            final Bitmap huifubitmap = GlobalData.getInstance().convertGreyImg(mocrPicture);
            answer = "";
            search1 = "";
            search2 = "";
            daan.clear();
            try {
                // File I/O, the OCR call and request sending run off the main thread; the thread
                // is started without waiting for it.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            // The current time in milliseconds names the file, so consecutive
                            // captures get distinct paths inside the app photo directory.
                            String path2 = Constants.APP_PHOTOS_DIR.getAbsolutePath() + "/"
                                    + System.currentTimeMillis() + ".jpg";
                            File file2 = new File(path2);
                            file2.createNewFile();

                            BitmapSave.saveBitmap(huifubitmap, path2);

                            Youtu faceYoutu = new Youtu("YOUR_YOUTU_APP_ID",
                                    "YOUR_YOUTU_SECRET_ID",
                                    "YOUR_YOUTU_SECRET_KEY", "https://api.youtu.qq.com/youtu/");

                            // The saved grey JPEG is what gets recognised, not the in-memory
                            // bitmap.
                            JSONObject response = faceYoutu.tongyongOcr(path2);
                            Log.e(getRequestTag(), response.toString());
                            CarNumEntity entity = new CarNumEntity();
                            entity.fromJson(response);
                            // Only an error message of exactly "OK" is parsed; any other message
                            // skips searching and leaves the answer and options empty.
                            if (entity.getErrormsg().equals("OK")) {

                                JSONArray items = entity.getItems();
                                if (items != null) {
                                    if (items.length() > 0) {
                                        for (int i = 0; i < items.length(); i++) {
                                            JSONObject itemnode = items.getJSONObject(i);

                                            isOcrOK = true;
                                            itemstring = itemnode.optString("itemstring");

                                            // 问号之前为题目，之后每行为一个答案
                                            if (!answer.endsWith("?") && !answer.endsWith("？")) {
                                                // Lines are joined with no separator until the text
                                                // ends with an ASCII '?' or a full-width '？'; every
                                                // later line is one option. For example, "3.Which is",
                                                // "largest?", "A", "B", "C" give "3.Which islargest?"
                                                // and options [A, B, C].
                                                answer += itemstring;
                                            } else {
                                                daan.add(itemstring);
                                            }


                                        }
                                    } else {
                                        isOcrOK = false;

                                    }
                                } else {
                                    isOcrOK = false;

                                }

                                // Drops the question number: "12.Which city?" becomes "Which
                                // city?". Only text up to the first '.' is removed, so a '.'
                                // inside the question itself also cuts there.
                                if (answer.contains(".")) {
                                    answer = answer.substring(answer.indexOf(".") + 1, answer.length());
                                }

                                // At least three options are required because the log line below
                                // reads daan.get(0) to get(2). Fewer options only show a toast.
                                if (daan.size() >= 3) {

                                    for (int i = 0; i < daan.size(); i++) {
                                        // Option i is sent with request index i, which
                                        // ParserAndProcessData uses to pick the option a reply
                                        // belongs to.
                                        sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), i, "http://www.baidu.com/s?wd=" + GlobalData.getInstance().toURLEncoded(answer) + "%20" + GlobalData.getInstance().toURLEncoded(daan.get(i)) + "&pn=1", getRequestTag());

                                    }

                                    // Question-only search with index 10; its reply is scanned for
                                    // every option by StatList.
                                    sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), 10, "http://www.baidu.com/s?wd=" + GlobalData.getInstance().toURLEncoded(answer) + "&pn=3", getRequestTag());
                                    Log.e(getRequestTag(), answer + "答案一：" + daan.get(0) + "答案二：" + daan.get(1) + "答案三：" + daan.get(2));

                                } else {
                                    ShowMyToast("沒有识别清楚");
                                }


                            } else {
                                isOcrOK = false;
                            }
                            // Removes the temporary JPEG once the OCR reply has been handled.
                            file2.delete();

                        } catch (Exception e) {
                            e.printStackTrace();
                            isOcrOK = false;
                        }

                    }
                }).start();
            } catch (Exception ex) {
                ex.printStackTrace();
                isOcrOK = false;
            }
            // Runs right after the thread is started, not after it finishes; the thread already
            // holds its own bitmap reference.
            mocrPicture = null;
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        // The index values match those passed to sendObHttpRequestget above: 0 and up for option
        // searches, 10 for the question-only search.
        int index = request.getRequestParams().getInt("index");


        String responseMsg = response.getResponseData().getString("ResponseMsg");
        Log.e(getRequestTag(), index + "---" + responseMsg);
        // Only indexes 0, 1, 2 and 10 have cases; replies for a fourth or later option fall
        // through, but the views below are still redrawn.
        switch (index) {
            case 0:
                if (responseMsg.contains("百度为您找到相关结果")) {
                    // The marker phrase is 10 characters long, so +11 starts one character past it
                    // and +22 ends 11 characters later; that slice is taken as the result count.
                    Log.e(getRequestTag(), daan.get(0) + responseMsg.substring(responseMsg.indexOf("百度为您找到相关结果") + 11, responseMsg.indexOf("百度为您找到相关结果") + 22));
                }
                if (responseMsg.contains("百度为您找到相关结果")) {
                    search1 += daan.get(0) + "：" + responseMsg.substring(responseMsg.indexOf("百度为您找到相关结果") + 11, responseMsg.indexOf("百度为您找到相关结果") + 22) + "\r\n";
                }
                break;
            case 1:
                if (responseMsg.contains("百度为您找到相关结果")) {
                    Log.e(getRequestTag(), daan.get(1) + responseMsg.substring(responseMsg.indexOf("百度为您找到相关结果") + 11, responseMsg.indexOf("百度为您找到相关结果") + 22));
                }
                if (responseMsg.contains("百度为您找到相关结果")) {
                    search1 += daan.get(1) + "：" + responseMsg.substring(responseMsg.indexOf("百度为您找到相关结果") + 11, responseMsg.indexOf("百度为您找到相关结果") + 22) + "\r\n";
                }
                break;
            case 2:

                if (responseMsg.contains("百度为您找到相关结果")) {
                    Log.e(getRequestTag(), daan.get(2) + responseMsg.substring(responseMsg.indexOf("百度为您找到相关结果") + 11, responseMsg.indexOf("百度为您找到相关结果") + 22));
                }
                if (responseMsg.contains("百度为您找到相关结果")) {
                    search1 += daan.get(2) + "：" + responseMsg.substring(responseMsg.indexOf("百度为您找到相关结果") + 11, responseMsg.indexOf("百度为您找到相关结果") + 22) + "\r\n";
                }
                break;
            case 10:
                for (String s : daan) {
                    // One line per option: the option text, a full-width colon, and StatList's
                    // count, which is empty when the option never appears.
                    search2 += s + "：" + StatList(responseMsg, s) + "\r\n";
                }
                break;
        }
//显示答案和搜索次数
        Log.e(getRequestTag(), search1);
        // Rebuilt on every reply, so the screen fills in progressively as the searches complete.
        result_tv.setText(answer + "\r\n" + "标题+答案搜索" + "\r\n" + search1);
        result_t2.setText("\r\n" + "标题搜索" + "\r\n" + search2);
        // Shows "pick fewest" when the question contains the negation character 不, otherwise "pick
        // most".
        tishi_tv.setText((answer.contains("不") ? "选最少" : "选最多"));
        return dr;
    }


    /**
     * 统计str按"<"切分后包含findStr的片段个数
     * 返回 " 次数N"
     *
     * @param str
     */
    public String StatList(String str, String findStr) {
        // The page is split on '<', and fragments containing findStr are counted. Example:
        // "<a>cat<b>cat dog" splits into "", "a>cat" and "b>cat dog". For "cat" two fragments
        // match, giving " 次数2\n". With no match the map stays empty and "" is returned.
        StringBuffer buffer = new StringBuffer();
        Map<String, Integer> keymap = new HashMap<String, Integer>();
        String[] split = str.split("<");
        Log.e(getRequestTag(), split.length + "截取后长度");

        for (int i = 0; i < split.length; i++) {
            if (split[i].contains(findStr)) {
                // The map only ever holds the single key findStr, so the loop below appends at
                // most one line.
                if (!keymap.containsKey(findStr)) {
                    keymap.put(findStr, 1);
                } else {
                    keymap.put(findStr, keymap.get(findStr) + 1);
                }
            }
        }
        Set<String> keys = keymap.keySet();
        for (Object key : keys) {
            buffer.append(" " + "次数" + keymap.get(key) + "\n");
        }
        return buffer.toString();
    }
}
