/*
 * Evaluates an arithmetic expression with a small recursive-descent parser. Sums call products,
 * and products call signed numbers, which gives multiplication and division priority. A single
 * cursor moves through the space-free text. Any leftover text, parse error, division by zero or
 * infinite result becomes NaN.
 */
package com.welberel.highway2.app.util.math.calcutor;

/**
 * 四则运算表达式求值（+ - * / 和小数点，先乘除后加减，可带正负号）
 */
public class Calculator {

	/**
	 * 计算表达式，例如 "2*3.5" 得 7.0、"1.2+3*2" 得 7.2；空串、不合规范或除以 0 时返回 NaN
	 */
	public static Double conversion(String expression) {
		if (expression == null || expression.trim().length() == 0) {
			return Double.NaN;
		}
		// Only space characters are removed; tabs and other characters stay and lead to NaN.
		Parser parser = new Parser(expression.replace(" ", ""));
		try {
			double value = parser.parseSum();
			// Unconsumed text means an unsupported character. For example, "2a" stops at 'a' and
			// gives NaN.
			if (parser.pos != parser.text.length() || Double.isInfinite(value)) {
				return Double.NaN;
			}
			return value;
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static class Parser {
		private final String text;
		private int pos = 0;

		Parser(String text) {
			this.text = text;
		}

		/** 加减 */
		double parseSum() {
			// For example, "8-2/4": the product 2/4 = 0.5 is finished first, then 8 - 0.5 = 7.5.
			double value = parseProduct();
			while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
				char op = text.charAt(pos++);
				double right = parseProduct();
				value = op == '+' ? value + right : value - right;
			}
			return value;
		}

		/** 乘除 */
		double parseProduct() {
			double value = parseNumber();
			while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
				char op = text.charAt(pos++);
				double right = parseNumber();
				// Throwing here makes conversion return NaN instead of an infinity.
				if (op == '/' && right == 0) {
					throw new NumberFormatException("除数为0");
				}
				value = op == '*' ? value * right : value / right;
			}
			return value;
		}

		/** 带符号的数 */
		double parseNumber() {
			int start = pos;
			// The optional sign lets "2--3" give 5 and "-3*-2" give 6.
			if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
				pos++;
			}
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			// An empty or malformed slice such as "", "+" or "1.2.3" makes parseDouble throw
			// NumberFormatException, which conversion turns into NaN.
			return Double.parseDouble(text.substring(start, pos));
		}
	}
}
