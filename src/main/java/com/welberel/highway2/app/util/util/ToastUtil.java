/*
 * Shows long toasts and turns numeric error codes from the AMap services library into readable
 * Chinese messages. showerror maps each listed code to a message by throwing an AMapException that
 * carries it, so every listed code ends in the same catch block, which toasts the message and
 * passes it to logError. Codes not listed skip the exception and take the final else, which toasts
 * and logs a generic failure text with the raw code. logError writes a framed block to logcat
 * under TAG through print, using the 80-character rule LINE built once in the static initializer.
 */
package com.welberel.highway2.app.util.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * resId is a string resource id, which Toast.makeText resolves through the context's
     * resources.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * The exceptions raised for listed codes are caught inside, so none reach the caller. Example:
     * err 1802 throws with the socket-timeout text, and the catch toasts it and logs it with code
     * 1802; err 9999 matches nothing, so the final else shows "查询失败：9999".
     */
    public static void showerror(Context mContext, int err) {
        // 已知错误码转成带说明的异常，统一在 catch 中提示并打印日志
        try {
            if (err==2100) {
                throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
            }
            else
                if (err==2101) {
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
                }
            else
                if (err==4000) {
                    throw new AMapException("短串分享认证失败");
                }
            else
                if (err==4001) {
                    throw new AMapException("短串请求失败");
                }
             	else
                if (err==1001) {
                   throw new AMapException("用户签名未通过");
                }
            	else
            	if (err==1002) {
                   throw new AMapException("用户key不正确或过期");
                }
            	else
            	if (err==1003) {
                  throw new AMapException("请求服务不存在");
               }
            	else
            	if (err==1004) {
                  throw new AMapException("访问已超出日访问量");
               }
            	else
            	if (err==1005) {
                 throw new AMapException("用户访问过于频繁");
              }
            	else
            	if (err==1006) {
                 throw new AMapException("用户IP无效");
              }
            	else
            	if (err==1007) {
                 throw new AMapException("用户域名无效");
              }
            	else
            	if (err==1008) {
                 throw new AMapException("用户MD5安全码未通过");
              }
            	else
            	if (err==1009) {
                 throw new AMapException("请求key与绑定平台不符");
              }
            	else
            	if (err==1010) {
                 throw new AMapException("IP访问超限");
              }
            	else
            	if (err==1011) {
                 throw new AMapException("服务不支持https请求");
              }
            	else
            	if (err==1012) {
                 throw new AMapException("权限不足，服务请求被拒绝");
              }
            	else
            	if (err==1013) {
                throw new AMapException("开发者删除了key，key被删除后无法正常使用");
              }
            	else
				if (err == 1806) {
					throw new AMapException("http或socket连接失败 - ConnectionException");
				} else if (err == 1800) {
					throw new AMapException("没有对应的错误");
				} else if (err == 1801) {
					throw new AMapException("协议解析错误 - ProtocolException");
				} else if (err == 1802) {
					throw new AMapException("socket 连接超时 - SocketTimeoutException");
				} else if (err == 1803) {
					throw new AMapException("url异常 - MalformedURLException");
				} else if (err == 1804) {
					throw new AMapException("未知主机 - UnKnowHostException");
				} else if (err == 1900) {
					throw new AMapException("未知错误");
				} else if (err == 1901) {
					throw new AMapException("无效的参数 - IllegalArgumentException");
				} else if (err == 1902) {
					throw new AMapException("IO 操作异常 - IOException");
				} else if (err == 1903) {
					throw new AMapException("空指针异常 - NullPointException");
				}

				else if (err == 1100) {
					throw new AMapException("请求服务响应错误");
				} else if (err == 1101) {
					throw new AMapException("引擎返回数据异常");
				} else if (err == 1102) {
					throw new AMapException("服务端请求链接超时");
				} else if (err == 1103) {
					throw new AMapException("读取服务结果超时");
				}

				else if (err == 1200) {
					throw new AMapException("请求参数非法");
				} else if (err == 1201) {
					throw new AMapException("缺少必填参数");
				} else if (err == 1202) {
					throw new AMapException("请求协议非法");
				} else if (err == 1203) {
					throw new AMapException("其他未知错误");
				}

				else if (err == 2000) {
					throw new AMapException("tableID格式不正确不存在");
				} else if (err == 2001) {
					throw new AMapException("ID不存在");
				} else if (err == 2002) {
					throw new AMapException("服务器维护中");
				} else if (err == 2003) {
					throw new AMapException("key对应的tableID不存在");
				}

				else if (err == 2200) {
					throw new AMapException("已开启自动上传");
				} else if (err == 2201) {
					throw new AMapException("USERID非法");
				} else if (err == 2202) {
					throw new AMapException("NearbyInfo对象为空");
				} else if (err == 2203) {
					throw new AMapException("两次单次上传的间隔低于7秒");
				} else if (err == 2204) {
					throw new AMapException("Point为空，或与前次上传的相同");
				}
            	
            	else if (err == 3000) {
					throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
				} else if (err == 3001) {
					throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
				} else if (err == 3002) {
					throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
				} else if (err == 3003) {
					throw new AMapException("起点终点距离过长");
				}
 else {
					// Reached only for codes with no mapped text, so the message is built from the
					// raw code.
					Toast.makeText(mContext, "查询失败：" + err,
							Toast.LENGTH_LONG).show();
					ToastUtil.logError("查询失败", err);
				}

		} catch (Exception e) {
			// The message shown is the text given to the AMapException thrown above, and the same
			// text heads the log block.
			Toast.makeText(mContext, e.getMessage(),
					Toast.LENGTH_LONG).show();
			ToastUtil.logError(e.getMessage(), err);
		}
    }

	/**
	 * Tag under which print writes every line of the framed error block.
	 */
	public static final String TAG = "AMAP_ERROR";
	static final String LINE_CHAR = "=";
	static final String BOARD_CHAR = "|";
	/**
	 * Not final because the static block below fills it with LENGTH copies of LINE_CHAR.
	 */
	static String LINE;
	/**
	 * Width of the framed block: rule lines are this many characters, and printLog leaves LENGTH -
	 * 2 for text between the two borders.
	 */
	static final int LENGTH = 80;
	static{
		// Runs once at class initialisation, before any static method can run, so logError never
		// prints LINE while it is still null.
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			builder.append(LINE_CHAR);
		}
		LINE = builder.toString();
	}
	/**
	 * 错误信息日志提示
	 * @param error 具体的错误信息提示
	 * @param errorCode 错误码
     */
	private static void logError(String error, int errorCode) {
	    String msg = "";
		// Prints in order a rule, a centred heading, a rule, the error text, the code, a blank
		// spacer, three help lines and a closing rule; each piece is a separate logcat entry.
		print(LINE);
		msg = "                                   错误信息                                     ";
		print(msg);
		print(LINE);
		msg = error;
		print(msg);
		msg = "错误码: " + errorCode ; 
		print(msg);
		
		msg = "                                                                               "; 
		print(msg);
		
		msg = "如果需要更多信息，请根据错误码到以下地址进行查询"; 
		print(msg);
		msg = "  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/"; 
		print(msg);
		msg = "如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作"; 
		print(msg);
		print(LINE);
	}
	/**
	 * 尽量将一条完整的打印信息限制到一个“表格”内
	 * @param info  具体的某部分信息
     */
	private static void printLog(String info) {
		// 限制长度
		if(info.length() < LENGTH - 2) {
            // Short text is padded with spaces so both borders line up at width LENGTH: a
            // 10-character info becomes '|' + info + 68 spaces + '|', 80 characters in all.
            final StringBuilder builder = new StringBuilder();
            builder.append(BOARD_CHAR).append(info);
			for (int i = 0; i < LENGTH - 2 - info.length(); i++) {
                builder.append(" ");
			}
            builder.append(BOARD_CHAR);
            print(builder.toString());
            return ;
		} else {
			// Longer text is cut into 78-character pieces, each framed and printed, and the rest
			// goes to a recursive call: a 200-character info prints pieces of 78 and 78, then a
			// padded 44. Exactly 78 characters prints one full piece, then an all-space framed
			// line, because the remainder is empty.
			String tmp = info.substring(0, LENGTH - 2);
			tmp = BOARD_CHAR + tmp + BOARD_CHAR;
			print(tmp);
			printLog(info.substring(LENGTH - 2));
		}
	}

	/**
	 * Every framed line is logged at info level, one logcat entry per call.
	 */
	private static void print(String msg) {
		Log.i(TAG, msg);
	}
}
