// Stand-in for the app's backend: the table store (H2 in SQL Server mode), tables and columns made as rows arrive.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one H2 connection in SQL Server mode, seeded from a script when the user table is absent,
 * and sends every read and write through the synchronized query and update methods on it. Client
 * writes first create the table and any missing columns from the row's values, then insert, merge
 * by key or delete. Client T-SQL is rewritten before it runs.
 */
public class Store implements AutoCloseable {

	private static final AtomicInteger COUNT = new AtomicInteger();
	private static final String SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE";

	private final Connection conn;

	/** dbFile null = in memory; else an H2 file (e.g. target/standin/db). The seed runs when the users table is missing. */
	public Store(String dbFile, Path seed) throws Exception {
		String url = dbFile == null ? "jdbc:h2:mem:standin" + COUNT.incrementAndGet() + SETTINGS
				: "jdbc:h2:file:" + Path.of(dbFile).toAbsolutePath() + SETTINGS;
		conn = DriverManager.getConnection(url, "sa", "");
		if (!hasTable("T_User_infor") && seed != null) {
			try (Statement st = conn.createStatement()) {
				for (String sql : Files.readString(seed, StandardCharsets.UTF_8).split(";\\s*(\\r?\\n|$)")) {
					String s = sql.replaceAll("(?m)^\\s*--.*$", "").trim();
					if (!s.isEmpty())
						st.execute(s);
				}
			}
		}
	}

	public synchronized boolean hasTable(String table) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(
				"select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA='PUBLIC' and TABLE_NAME=?")) {
			ps.setString(1, table);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1) > 0;
			}
		}
	}

	/** Runs a SELECT with parameters; rows keep the column order, names as stored. */
	public synchronized List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				List<Map<String, Object>> rows = new ArrayList<>();
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<>();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						Object v = rs.getObject(i);
						if (v instanceof java.math.BigDecimal)
							v = new java.math.BigDecimal(((java.math.BigDecimal) v).stripTrailingZeros().toPlainString());
						else if (v instanceof java.sql.Timestamp || v instanceof java.time.temporal.Temporal)
							v = v.toString().replace('T', ' ');
						else if (v != null && "JSON".equals(md.getColumnTypeName(i)))
							v = com.google.gson.JsonParser.parseString(rs.getString(i));
						row.put(md.getColumnLabel(i), v);
					}
					rows.add(row);
				}
				return rows;
			}
		}
	}

	public synchronized int update(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			return ps.executeUpdate();
		}
	}

	/** The client's own SELECT (T-SQL); a table that was never written reads as no rows. */
	public List<Map<String, Object>> clientQuery(String tsql) throws SQLException {
		try {
			return query(rewrite(tsql));
		} catch (SQLException e) {
			if (e.getErrorCode() == 42102 || e.getErrorCode() == 42104)
				return new ArrayList<>();
			throw e;
		}
	}

	private static final Pattern CONVERT3 = Pattern.compile(
			"(?i)convert\\s*\\(\\s*n?varchar\\s*(\\(\\s*\\d+\\s*\\))?\\s*,\\s*([^,()]+)\\s*,\\s*(\\d+)\\s*\\)");

	/** The few T-SQL forms H2's SQL Server mode does not take: dbo. prefixes and CONVERT(varchar, x, style). */
	static String rewrite(String tsql) {
		String sql = tsql.replaceAll("(?i)\\bdbo\\s*\\.\\s*", "");
		Matcher m = CONVERT3.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int style = Integer.parseInt(m.group(3));
			int len = style == 23 || style == 111 || style == 112 ? 10 : style == 20 || style == 120 ? 19 : 0;
			String cast = "CAST(" + m.group(2) + " AS VARCHAR)";
			m.appendReplacement(sb, Matcher.quoteReplacement(len > 0 ? "LEFT(" + cast + "," + len + ")" : cast));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** Makes the table and any missing columns: a column first seen with a number holds numbers, else text. */
	public synchronized void ensureColumns(String table, Map<String, Object> row) throws SQLException {
		try (Statement st = conn.createStatement()) {
			StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(table)).append(" (");
			int i = 0;
			for (Map.Entry<String, Object> c : row.entrySet())
				create.append(i++ > 0 ? "," : "").append(q(c.getKey())).append(type(c.getValue()));
			st.execute(create.append(")").toString());
			for (Map.Entry<String, Object> c : row.entrySet())
				st.execute("ALTER TABLE " + q(table) + " ADD COLUMN IF NOT EXISTS " + q(c.getKey()) + type(c.getValue()));
		}
	}

	private static String type(Object value) {
		return value instanceof Number ? " DECFLOAT" : " VARCHAR";
	}

	/**
	 * One row of a client write. action: 0/ins = insert (or replace the row with the same key), 1/up = update
	 * (the row is made when missing), 2/del = delete by key. key = the key column (null or absent value: plain insert).
	 */
	public synchronized int write(String table, String action, String key, Map<String, Object> row) throws SQLException {
		ensureColumns(table, row);
		try {
			return writeRow(table, action, key, row);
		} catch (SQLException e) {
			if (e.getErrorCode() != 22018)
				throw e;
			// a text value for a number column: the column becomes text, as the client sends it
			try (Statement st = conn.createStatement()) {
				for (Map.Entry<String, Object> c : row.entrySet())
					if (c.getValue() != null && !(c.getValue() instanceof Number))
						st.execute("ALTER TABLE " + q(table) + " ALTER COLUMN " + q(c.getKey()) + " SET DATA TYPE VARCHAR");
			}
			return writeRow(table, action, key, row);
		}
	}

	private int writeRow(String table, String action, String key, Map<String, Object> row) throws SQLException {
		List<String> cols = new ArrayList<>(row.keySet());
		Object keyValue = key == null ? null : row.get(key);
		String a = action == null ? "0" : action.trim().toLowerCase();
		if (a.equals("2") || a.startsWith("del")) {
			if (keyValue == null)
				return 0;
			return update("DELETE FROM " + q(table) + " WHERE " + q(key) + "=?", keyValue);
		}
		StringBuilder sql = new StringBuilder(keyValue == null ? "INSERT INTO " : "MERGE INTO ").append(q(table)).append(" (");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < cols.size(); i++) {
			sql.append(i > 0 ? "," : "").append(q(cols.get(i)));
			marks.append(i > 0 ? ",?" : "?");
		}
		sql.append(")");
		if (keyValue != null)
			sql.append(" KEY (").append(q(key)).append(")");
		sql.append(" VALUES (").append(marks).append(")");
		return update(sql.toString(), row.values().toArray());
	}

	/** A quoted identifier. */
	public static String q(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	@Override
	public synchronized void close() throws SQLException {
		try (Statement st = conn.createStatement()) {
			st.execute("SHUTDOWN");
		} catch (SQLException e) {
			// already closed
		}
		conn.close();
	}
}
