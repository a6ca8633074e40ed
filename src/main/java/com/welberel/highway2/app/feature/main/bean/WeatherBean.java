/*
 * Gson fills lives from the response key of the same name. It stays null when the key is missing,
 * so iterating it needs a null check.
 */
package com.welberel.highway2.app.feature.main.bean;

import java.util.List;

/**
 * 实况天气查询的回应：lives 中每个城市一条（Gson 按字段名取 JSON 键）
 */
public class WeatherBean {
	private List<LivesBean> lives;

	public List<LivesBean> getLives() {
		return lives;
	}

	public void setLives(List<LivesBean> lives) {
		this.lives = lives;
	}

	/**
	 * Static, so Gson can build it without an outer WeatherBean.
	 */
	public static class LivesBean {
		// 城市名称
		private String city;
		// 天气现象
		private String weather;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getWeather() {
			return weather;
		}

		public void setWeather(String weather) {
			this.weather = weather;
		}
	}
}
