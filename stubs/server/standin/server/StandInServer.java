// Stand-in for the app's backend: the HTTP server (main port and the enforcement REST port), loopback only.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer implements AutoCloseable {

	/** The app's ports: the main port is typed on the login screen; enforcement REST is fixed to 10901. */
	public static final int DEFAULT_PORT = 8009;
	public static final int DEFAULT_REST_PORT = 10901;
	/** The key handed out by login; every later request and reply is encrypted with it. */
	public static final String DEFAULT_KEY = "StandInServerKey";

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final String BOUNDARY = "--*****";
	private static final String SEP = "/r/n";

	private final Store store;
	private final String key;
	private final Path files;
	private final HttpServer main;
	private final HttpServer rest;
	private ServerSocket proxy;
	private final AtomicLong serial = new AtomicLong(System.currentTimeMillis() % 100000000L);

	/**
	 * Starts both ports on the loopback address (0 = a free port). key: 16 characters; dbFile: null = in memory;
	 * seed: the seed SQL; files: where uploads are kept.
	 */
	public static StandInServer start(int port, int restPort, String key, String dbFile, Path seed, Path files) throws Exception {
		return new StandInServer(port, restPort, key, dbFile, seed, files);
	}

	/**
	 * For tests: a free loopback port, in-memory store from stubs/server/seed.sql, files in a temporary folder. The
	 * enforcement REST port is 10901 (the app adds ":10901" to the host itself), or a free one when 10901 is taken.
	 */
	public static StandInServer startForTest() throws Exception {
		Path files = Files.createTempDirectory("standin-files");
		try {
			return start(0, DEFAULT_REST_PORT, DEFAULT_KEY, null, defaultSeed(), files);
		} catch (java.net.BindException e) {
			return start(0, 0, DEFAULT_KEY, null, defaultSeed(), files);
		}
	}

	public static Path defaultSeed() {
		return Path.of(System.getProperty("standin.seed", "stubs/server/seed.sql"));
	}

	private StandInServer(int port, int restPort, String key, String dbFile, Path seed, Path files) throws Exception {
		if (key.getBytes(StandardCharsets.UTF_8).length != 16)
			throw new IllegalArgumentException("the SM4 key must be 16 bytes: " + key);
		this.key = key;
		this.files = files.toAbsolutePath().normalize();
		Files.createDirectories(this.files);
		// the files the seed names (an attachment, plain pages) lie beside it in files/
		Path seeded = seed == null ? null : seed.toAbsolutePath().resolveSibling("files");
		if (seeded != null && Files.isDirectory(seeded))
			try (java.util.stream.Stream<Path> all = Files.walk(seeded)) {
				for (Path f : (Iterable<Path>) all::iterator)
					if (!Files.exists(this.files.resolve(seeded.relativize(f).toString())))
						Files.copy(f, this.files.resolve(seeded.relativize(f).toString()));
			}
		InetAddress lo = InetAddress.getLoopbackAddress();
		// the REST port first: a server that never started keeps its port after stop(), so a caller can retry
		// with another REST port only if the main port was not taken yet
		rest = HttpServer.create(new InetSocketAddress(lo, restPort), 0);
		try {
			main = HttpServer.create(new InetSocketAddress(lo, port), 0);
		} catch (IOException e) {
			rest.stop(0);
			throw e;
		}
		this.store = new Store(dbFile, seed);
		main.createContext("/", ex -> serve(ex, false));
		main.setExecutor(Executors.newFixedThreadPool(4));
		rest.createContext("/", ex -> serve(ex, true));
		rest.setExecutor(Executors.newFixedThreadPool(2));
		main.start();
		rest.start();
	}

	public int port() {
		return main.getAddress().getPort();
	}

	public int restPort() {
		return rest.getAddress().getPort();
	}

	/** http://127.0.0.1:port, the value for the app's server address. */
	public String url() {
		return "http://" + main.getAddress().getAddress().getHostAddress() + ":" + port();
	}

	public String key() {
		return key;
	}

	public Store store() {
		return store;
	}

	@Override
	public void close() throws Exception {
		main.stop(0);
		rest.stop(0);
		if (proxy != null)
			proxy.close();
		((java.util.concurrent.ExecutorService) main.getExecutor()).shutdownNow();
		((java.util.concurrent.ExecutorService) rest.getExecutor()).shutdownNow();
		store.close();
	}

	// ---------------------------------------------------------------- the JVM's SOCKS proxy

	/**
	 * A SOCKS 5 proxy on this loopback port (the JVM's socksProxyHost/socksProxyPort, with http.nonProxyHosts and
	 * socksNonProxyHosts empty): port 10901 of any host reaches the REST port; any other port of another host (the
	 * addresses the app fixes) the main port, where it is served by its path; a loopback port itself.
	 */
	public void proxy(int port) throws IOException {
		proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (!proxy.isClosed())
				try {
					Socket c = proxy.accept();
					daemon(() -> relay(c));
				} catch (IOException e) {
					// closed
				}
		});
	}

	private void relay(Socket c) {
		try (c; Socket s = new Socket(Proxy.NO_PROXY)) {
			DataInputStream in = new DataInputStream(c.getInputStream());
			OutputStream out = c.getOutputStream();
			in.skipNBytes(1);
			in.skipNBytes(in.readUnsignedByte());
			out.write(new byte[]{5, 0});
			byte[] head = in.readNBytes(4);
			byte[] host = in.readNBytes(head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte());
			int target = in.readUnsignedShort();
			boolean local = head[3] == 3 ? new String(host, StandardCharsets.ISO_8859_1).equals("localhost")
					: InetAddress.getByAddress(host).isLoopbackAddress();
			s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(),
					target == DEFAULT_REST_PORT ? restPort() : local ? target : port()));
			out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
			daemon(() -> {
				try (c) {
					s.getInputStream().transferTo(out);
				} catch (IOException e) {
					// either side went away
				}
			});
			in.transferTo(s.getOutputStream());
		} catch (IOException e) {
			// either side went away
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "standin-proxy");
		t.setDaemon(true);
		t.start();
	}

	// ---------------------------------------------------------------- dispatch

	private void serve(HttpExchange ex, boolean isRest) {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getRawPath();
			String method = ex.getRequestMethod();
			Path file = fileFor(path);
			// a folder (/x/) serves its page x/index.html
			if (file != null && Files.isDirectory(file))
				file = file.resolve("index.html");
			if (("GET".equals(method) || "HEAD".equals(method)) && file != null && Files.isRegularFile(file)) {
				send(ex, 200, file.toString().endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream", Files.readAllBytes(file));
				return;
			}
			if (isRest)
				restCall(ex, method, path, body);
			else
				mainCall(ex, path, body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
				// the client went away
			}
		} finally {
			ex.close();
		}
	}

	private void mainCall(HttpExchange ex, String path, byte[] body) throws Exception {
		String p = URLDecoder.decode(path, "UTF-8");
		// "/x/?/{value}" (the cone scan): the value is the path's last segment
		String query = ex.getRequestURI().getRawQuery();
		if (query != null && query.startsWith("/"))
			p = p.replaceAll("/+$", "") + URLDecoder.decode(query, "UTF-8");
		String lower = p.toLowerCase();
		if (lower.startsWith("/uploadattachment")) {
			sendPlain(ex, upload(p.substring("/upLoadAttachment".length()), ex.getRequestURI().getRawQuery(), body));
			return;
		}
		if (lower.startsWith("/uploaduserhead/")) {
			Path f = files.resolve("userphoto").resolve(safeName(p.substring("/uploadUserHead/".length())) + ".jpg");
			Files.createDirectories(f.getParent());
			Files.write(f, body);
			sendPlain(ex, state(1, "上传成功"));
			return;
		}
		if (lower.startsWith("/getuserphoto/")) {
			Path f = files.resolve("userphoto").resolve(safeName(p.substring("/GetUserPhoto/".length())) + ".jpg");
			if (Files.isRegularFile(f))
				send(ex, 200, "image/jpeg", Files.readAllBytes(f));
			else
				send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		if (lower.startsWith("/basedata/")) {
			sendBaseDataFile(ex, p.substring("/basedata/".length()));
			return;
		}
		Envelope.Decoded req = Envelope.decode(body, key, Envelope.CLIENT_DEFAULT_KEY);
		if (lower.replaceAll("/+$", "").equals("/login")) {
			sendPlain(ex, req == null ? state(-1, "请求格式错误") : login(asObject(JsonParser.parseString(req.json)), host(ex)));
			return;
		}
		String replyKey = req == null || req.key == null ? key : req.key;
		if (req == null) {
			sendEncrypted(ex, state(0, "请求无法解密: " + p), replyKey);
			return;
		}
		JsonObject o = asObject(JsonParser.parseString(req.json));
		String route = lower.replaceAll("(.)/+$", "$1");
		Object reply;
		try {
			if (route.equals("/updatedata"))
				reply = updateData(o);
			else if (route.equals("/commlist") || route.equals("/lawenforcementcomm"))
				reply = commList(o, host(ex));
			else if (route.equals("/updatemodulebyid"))
				reply = updateModules(o);
			else if (variant(route, o) != null)
				reply = registered(variant(route, o), o, host(ex));
			else if (Queries.REGISTRY.containsKey(route))
				reply = registered(Queries.REGISTRY.get(route), o, host(ex));
			else if (Queries.REGISTRY.containsKey(route.replaceAll("/[^/]*$", "/*"))) {
				// /x/{value}: the endpoint "/x/*", the value as "path"
				o.addProperty("path", p.replaceAll("/+$", "").replaceAll("^.*/", ""));
				reply = registered(Queries.REGISTRY.get(route.replaceAll("/[^/]*$", "/*")), o, host(ex));
			}
			else {
				System.err.println("[standin] unknown path " + p + " " + req.json);
				reply = state(0, "服务器未提供该接口: " + p);
			}
		} catch (SQLException e) {
			System.err.println("[standin] " + p + " " + req.json + " -> " + e.getMessage());
			reply = state(0, "数据库错误: " + e.getMessage());
		}
		sendEncrypted(ex, reply, replyKey);
	}

	// ---------------------------------------------------------------- login and modules

	private Object login(JsonObject in, String host) throws SQLException {
		List<Map<String, Object>> users = store.query("SELECT u.*, o.OrganName, o.OrgStrucCode, o.OrgType, o.JGCode, o.GroupId"
						+ " FROM T_User_infor u LEFT JOIN T_Sys_organ o ON o.OrganID = u.OrganID WHERE u.OperaterName = ? AND u.PassWord = ?",
				str(in, "OperaterName"), str(in, "Password"));
		if (users.isEmpty())
			return state(-1, "用户名或密码错误");
		Map<String, Object> u = users.get(0);
		Map<String, Object> userInfo = new LinkedHashMap<>();
		for (String c : new String[]{"UserName", "UserID", "Phone", "Notes", "HeadImageURL", "OrganID", "OrganName", "OrgStrucCode", "OrgType", "UserType", "SubmitToG"})
			userInfo.put(c, u.get(c) == null ? "" : u.get(c));
		userInfo.put("OperateName", u.get("OperaterName"));
		// the photo's address on this server (the app cuts the server part off it for other files)
		if (String.valueOf(userInfo.get("HeadImageURL")).isEmpty())
			userInfo.put("HeadImageURL", host + "/GetUserPhoto/" + u.get("UserID"));
		Map<String, Object> organ = new LinkedHashMap<>();
		organ.put("JGCode", u.get("JGCode"));
		organ.put("GroupId", u.get("GroupId"));

		String orgCode = String.valueOf(u.get("OrgStrucCode"));
		List<Map<String, Object>> roads = store.query("SELECT r.* FROM T_Sys_RoadInfo r JOIN T_Sys_organ o ON o.OrganID = r.OrganID"
				+ " WHERE o.OrgStrucCode LIKE ? OR ? LIKE o.OrgStrucCode || '%' ORDER BY r.RoadID", orgCode + "%", orgCode);
		for (Map<String, Object> r : roads) {
			String organCols = "o.OrganID, o.OrganName, o.OrgType, o.UpOrganID, o.JGCode, o.OrgStrucCode, o.LXR, o.LXTel, o.JGFZR, o.JGAddress, o.NumLongitude, o.NumLatitude";
			String sql = "SELECT " + organCols + " FROM T_Sys_RoadOrgan ro JOIN T_Sys_organ o ON o.OrganID = ro.OrganID WHERE ro.RoadID = ? AND ro.Role = ?";
			r.put("ConstructionOrganization", store.query(sql, r.get("RoadID"), "施工"));
			r.put("SupervisionCompany", store.query(sql, r.get("RoadID"), "监理"));
		}

		Map<String, Object> socket = new LinkedHashMap<>();
		socket.put("Port", port());
		socket.put("Host", host.replaceFirst("^http://", "").replaceFirst(":\\d+$", ""));
		socket.put("AppUrl", host);
		socket.put("ApppicUrl", host);

		Map<String, Object> result = new LinkedHashMap<>();
		result.put("UserInfo", userInfo);
		result.put("SessionID", UUID.randomUUID().toString());
		result.put("key", key);
		result.put("OrganInfo", organ);
		result.put("UserPower", store.query("SELECT UserPowerID AS ID FROM T_Sys_UserPower WHERE UserID = ?", u.get("UserID")));
		result.put("ROADINFO", roads);
		result.put("SSCManage", store.query("SELECT * FROM T_CDS_SSCManage WHERE OrganID = ?", u.get("OrganID")));
		List<String> baseFiles = new ArrayList<>();
		for (Map<String, Object> t : store.query("SELECT TableName FROM T_Standin_BaseData ORDER BY TableName")) {
			String table = String.valueOf(t.get("TableName"));
			baseFiles.add(host + "/basedata/base_" + Integer.toHexString(baseDataLines(table).hashCode()) + "." + table);
		}
		result.put("BaseDataFileInfoSql", baseFiles);
		result.put("Socket", socket);
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("stateCode", 0);
		reply.put("stateMessage", "登录成功");
		reply.put("result", result);
		return reply;
	}

	/** {id, incSub, Data: "[{module}, …]"}: the modules of a user or organ are replaced; its module version goes up. */
	private Object updateModules(JsonObject in) throws SQLException {
		String owner = str(in, "id");
		if (owner == null)
			return state(0, "缺少参数 id");
		JsonElement data = in.get("Data");
		JsonArray rows = data == null || data.isJsonNull() ? new JsonArray()
				: data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
		store.update("DELETE FROM Tulian_Sys_User_Model WHERE UserId = ?", owner);
		for (JsonElement e : rows) {
			Map<String, Object> row = toRow(e.getAsJsonObject());
			row.remove("_id");
			row.remove("UploadState");
			row.put("UserId", owner);
			// the app keeps ids as "{id}"; stored like a GUID column, without the braces
			String id = row.get("ID") == null ? "" : String.valueOf(row.get("ID")).replaceAll("^\\{+|\\}+$", "");
			row.put("ID", id.isEmpty() ? UUID.randomUUID().toString() : id);
			store.write("Tulian_Sys_User_Model", "0", "ID", row);
		}
		store.update("MERGE INTO Tulian_Sys_ModelVersion (UserId, ModelVersion) KEY (UserId)"
				+ " VALUES (?, COALESCE((SELECT ModelVersion FROM Tulian_Sys_ModelVersion WHERE UserId = ?), 0) + 1)", owner, owner);
		return state(1, "保存成功");
	}

	// ---------------------------------------------------------------- base data

	/** One INSERT line per row of the table, after a DELETE line, for the app's LoadFileToSQL. */
	private String baseDataLines(String table) throws SQLException {
		List<Map<String, Object>> def = store.query("SELECT Columns FROM T_Standin_BaseData WHERE TableName = ?", table);
		if (def.isEmpty())
			return null;
		String cols = String.valueOf(def.get(0).get("Columns"));
		StringBuilder sb = new StringBuilder("DELETE FROM ").append(table).append(";\n");
		StringBuilder select = new StringBuilder();
		for (String c : cols.split(","))
			select.append(select.length() > 0 ? "," : "").append(Store.q(c.trim()));
		for (Map<String, Object> row : store.query("SELECT " + select + " FROM " + Store.q(table))) {
			StringBuilder values = new StringBuilder();
			for (Object v : row.values()) {
				values.append(values.length() > 0 ? "," : "");
				if (v == null)
					values.append("NULL");
				else if (v instanceof Number)
					values.append(v);
				else
					values.append('\'').append(String.valueOf(v).replace("'", "''").replace("\r", " ").replace("\n", " ")).append('\'');
			}
			sb.append("INSERT INTO ").append(table).append(" (").append(cols).append(") VALUES (").append(values).append(");\n");
		}
		return sb.toString();
	}

	/** base_<hash>.<Table>: a zip whose one entry, of the same name, is the encrypted INSERT lines. */
	private void sendBaseDataFile(HttpExchange ex, String name) throws Exception {
		String lines = name.contains(".") ? baseDataLines(name.substring(name.lastIndexOf('.') + 1)) : null;
		if (lines == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry(name));
			z.write(Envelope.encryptFile(lines, key));
			z.closeEntry();
		}
		send(ex, 200, "application/zip", zip.toByteArray());
	}

	// ---------------------------------------------------------------- generic write, read, files

	/** The three body forms of /updateData (see CommonUploadTask, Converter.toCommJSONObject/2). */
	private Object updateData(JsonObject in) throws SQLException {
		int n = 0;
		if (in.has("result") && in.get("result").isJsonObject()) {
			JsonObject r = in.getAsJsonObject("result");
			JsonObject params = r.has("Parameters") ? r.getAsJsonObject("Parameters") : new JsonObject();
			String table = r.has("table") ? str(r.getAsJsonObject("table"), "TableName") : null;
			if (table == null)
				return state(0, "缺少表名");
			for (JsonElement e : r.getAsJsonArray("Data")) {
				Map<String, Object> row = toRow(e.getAsJsonObject());
				String pk = str(params, "PkField");
				n += store.write(table, str(params, "Action"), pk != null ? pk : first(row), row);
			}
		} else {
			String table = str(in, "table");
			if (table == null || !in.has("FieldEngName"))
				return state(0, "缺少表名或字段");
			List<String> cols = new ArrayList<>();
			for (JsonElement c : in.getAsJsonArray("FieldEngName"))
				cols.add(c.getAsString());
			JsonArray values = in.has("FieldValue") ? in.getAsJsonArray("FieldValue") : new JsonArray();
			if (values.size() > 0 && !values.get(0).isJsonArray()) {
				JsonArray one = new JsonArray();
				one.add(values);
				values = one;
			}
			for (JsonElement v : values) {
				JsonArray a = v.getAsJsonArray();
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 0; i < cols.size(); i++)
					row.put(cols.get(i), i < a.size() ? value(a.get(i)) : null);
				n += store.write(table, str(in, "Action"), cols.isEmpty() ? null : cols.get(0), row);
			}
		}
		return state(1, "操作成功，" + n + " 行");
	}

	/** The client's SELECT over the store; rows as data and result (and a lone row's columns at the top). */
	private Object commList(JsonObject in, String host) throws SQLException {
		String sql = str(in, "SQL");
		List<Map<String, Object>> rows;
		if (sql != null && !sql.trim().isEmpty()) {
			rows = store.clientQuery(sql);
		} else {
			String table = str(in, "ObjectName");
			if (table == null)
				return state(0, "缺少 SQL");
			String where = str(in, "Where");
			String order = str(in, "OrderBy");
			rows = store.clientQuery("SELECT * FROM " + Store.q(table) + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where)
					+ (order == null || order.trim().isEmpty() ? "" : " ORDER BY " + order));
		}
		rows = page(rows, intOf(str(in, "PageIndex")), intOf(str(in, "PageCount")));
		addPictures(in, rows, host);
		Map<String, Object> reply = new LinkedHashMap<>();
		if (rows.size() == 1)
			reply.putAll(rows.get(0));
		reply.put("stateCode", 1);
		reply.put("stateMessage", "");
		reply.put("total", rows.size());
		reply.put("result", rows);
		reply.put("data", rows);
		return reply;
	}

	/** The endpoint "/x?key=value" for a body whose key (any case) has that value, e.g. "/dtxx?type=2". */
	private static Queries.Query variant(String route, JsonObject o) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			Queries.Query q = e.getValue().isJsonPrimitive() ? Queries.REGISTRY.get((route + "?" + e.getKey() + "=" + e.getValue().getAsString()).toLowerCase()) : null;
			if (q != null)
				return q;
		}
		return null;
	}

	private Object registered(Queries.Query q, JsonObject in, String host) throws SQLException {
		Object[] args = new Object[q.params.length];
		for (int i = 0; i < args.length; i++)
			args[i] = param(in, q.params[i]);
		List<Map<String, Object>> rows = queryOrEmpty(q.sql, args);
		if (rows.isEmpty() && q.orElse != null)
			return registered(q.orElse, in, host);
		if (q.page != null)
			rows = page(rows, intOf(param(in, q.page[0])), intOf(param(in, q.page[1])));
		addPictures(in, rows, host);
		if (q.shape == Queries.Shape.OBJECT)
			return rows.isEmpty() ? state(0, "无数据") : rows.get(0);
		if (q.shape == Queries.Shape.UNDER)
			return rows.isEmpty() ? new LinkedHashMap<>() : Collections.singletonMap(q.key, rows.get(0));
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("stateCode", 1);
		reply.put("stateMessage", "");
		// a list whose rows carry the full count has it at the top too (list screens read it there)
		if (!rows.isEmpty() && rows.get(0).containsKey("total"))
			reply.put("total", rows.get(0).get("total"));
		if (q.shape == Queries.Shape.PAGE) {
			Map<String, Object> page = new LinkedHashMap<>();
			page.put("records", rows);
			reply.put("data", Collections.singletonMap("page", page));
		} else if (q.shape == Queries.Shape.DATA) {
			Map<String, Object> set = new LinkedHashMap<>();
			set.put("Data", rows);
			List<Object> one = new ArrayList<>();
			one.add(set);
			reply.put("result", one);
		} else if (q.shape == Queries.Shape.LIST) {
			reply.put("data", rows);
		} else {
			reply.put(q.key, rows);
		}
		if (q.shape == Queries.Shape.SAVED) {
			reply.put("stateMessage", rows.isEmpty() ? "保存失败" : "保存成功");
			reply.put("Data", rows);
		}
		return reply;
	}

	private List<Map<String, Object>> queryOrEmpty(String sql, Object[] args) throws SQLException {
		try {
			return store.query(sql, args);
		} catch (SQLException e) {
			if (e.getErrorCode() == 42102 || e.getErrorCode() == 42104)
				return new ArrayList<>();
			throw e;
		}
	}

	/** incpic / includePic: each row gets "Pictures", the URLs of the files whose record key is one of its values. */
	private void addPictures(JsonObject in, List<Map<String, Object>> rows, String host) throws SQLException {
		String inc = str(in, "incpic");
		if (inc == null)
			inc = str(in, "includePic");
		if (inc == null || inc.equals("0") || inc.equalsIgnoreCase("false") || rows.isEmpty())
			return;
		Map<String, List<String>> byKey = new LinkedHashMap<>();
		for (Map<String, Object> pic : store.query("SELECT JCZLID, SaveAddress FROM T_Original_Picture ORDER BY FileName"))
			byKey.computeIfAbsent(String.valueOf(pic.get("JCZLID")), k -> new ArrayList<>()).add(host + "/" + pic.get("SaveAddress"));
		for (Map<String, Object> row : rows) {
			List<String> urls = new ArrayList<>();
			for (Object v : row.values())
				if (v != null && byKey.containsKey(String.valueOf(v)))
					for (String u : byKey.get(String.valueOf(v)))
						if (!urls.contains(u))
							urls.add(u);
			row.put("Pictures", urls);
		}
	}

	/**
	 * /upLoadAttachment/: the app's own multipart (boundary line "--" + five stars + the literal characters "/r/n",
	 * a header with filename="name?tag", an empty line, the bytes, the boundary line again), or for a Chinese
	 * file name the bare bytes with name and tag in the URL.
	 */
	private Object upload(String rest, String rawQuery, byte[] body) throws Exception {
		String name;
		String tag = rawQuery == null ? "" : URLDecoder.decode(rawQuery, "UTF-8");
		byte[] data = body;
		String head = new String(body, 0, Math.min(body.length, 1024), StandardCharsets.ISO_8859_1);
		if (head.startsWith(BOUNDARY + SEP)) {
			int end = head.indexOf(SEP + SEP);
			int fn = head.indexOf("filename=\"");
			if (end < 0 || fn < 0)
				return state(0, "上传格式错误");
			String fileName = new String(head.substring(fn + 10, head.indexOf('"', fn + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			int q = fileName.indexOf('?');
			name = q < 0 ? fileName : fileName.substring(0, q);
			tag = q < 0 ? "" : fileName.substring(q + 1);
			int from = end + 2 * SEP.length();
			int to = body.length;
			byte[] tail = (SEP + BOUNDARY + SEP).getBytes(StandardCharsets.ISO_8859_1);
			if (endsWith(body, tail))
				to -= tail.length;
			data = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
		} else {
			name = rest.startsWith("/") ? rest.substring(1) : rest;
		}
		name = safeName(name);
		if (name.isEmpty())
			return state(0, "缺少文件名");
		Path f = files.resolve("upload").resolve(name);
		Files.createDirectories(f.getParent());
		Files.write(f, data);
		String recordKey = name.contains("_") ? name.substring(0, name.indexOf('_'))
				: name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("ID", "upload/" + name);
		row.put("JCZLID", recordKey);
		row.put("PICType", tag);
		row.put("SaveAddress", "upload/" + name);
		row.put("FileName", name);
		row.put("UploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.write("T_Original_Picture", "0", "ID", row);
		return state(1, "上传成功");
	}

	// ---------------------------------------------------------------- enforcement REST (the 10901 port)

	/**
	 * /{area}/{kind}/{segments…}: PUT of {"book":[…]} etc. stores the rows in rest_{area}_{key} with a new code;
	 * PUT of raw bytes to a *file kind keeps the file under the same path (GET of that path returns it);
	 * any other call reads rest_{area}_{kind} (…list = the book rows); a detail call keeps the rows that hold its
	 * last path segment (a code, or the id the rows were stored under).
	 */
	private void restCall(HttpExchange ex, String method, String path, byte[] body) throws Exception {
		String p = URLDecoder.decode(path, "UTF-8");
		String[] seg = p.replaceAll("^/+|/+$", "").split("/");
		if (seg.length < 2) {
			sendEncrypted(ex, ret("0", "路径错误: " + p), key);
			return;
		}
		String area = seg[0].toLowerCase();
		String kind = seg[1].toLowerCase();
		Envelope.Decoded req = Envelope.decode(body, key, Envelope.CLIENT_DEFAULT_KEY);
		String replyKey = req == null || req.key == null ? key : req.key;
		if ("PUT".equals(method) && kind.endsWith("file") && body.length > 0 && req == null) {
			// a file push (raw bytes; the app reads this reply without decrypting it). A path without a file
			// name (pictures) gets the next free number, so several pictures of one record all stay.
			Path f = fileFor(path);
			if (f == null) {
				sendPlain(ex, ret("0", "路径错误"));
				return;
			}
			if (!f.getFileName().toString().contains(".")) {
				int n = 1;
				while (Files.exists(f.resolve(n + ".jpg")))
					n++;
				f = f.resolve(n + ".jpg");
			}
			Files.createDirectories(f.getParent());
			Files.write(f, body);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("SaveAddress", files.relativize(f).toString().replace('\\', '/'));
			for (int i = 2; i < seg.length; i++)
				row.put("p" + (i - 1), seg[i]);
			store.write("rest_" + area + "_" + kind, "0", "SaveAddress", row);
			sendPlain(ex, ret("1", "上传成功"));
			return;
		}
		JsonObject in = req == null ? new JsonObject() : asObject(JsonParser.parseString(req.json));
		Object reply;
		if ("PUT".equals(method)) {
			String code = String.valueOf(serial.incrementAndGet());
			Map<String, Object> first = null;
			for (Map.Entry<String, JsonElement> e : in.entrySet()) {
				if (e.getValue().isJsonNull() || e.getValue().isJsonPrimitive())
					continue;
				JsonArray rows = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
				if (e.getValue().isJsonObject())
					rows.add(e.getValue());
				for (JsonElement r : rows) {
					if (!r.isJsonObject())
						continue;
					Map<String, Object> row = toRow(r.getAsJsonObject());
					String codeCol = codeColumn(area, e.getKey());
					if (row.get(codeCol) == null || String.valueOf(row.get(codeCol)).isEmpty())
						row.put(codeCol, code);
					for (int i = 2; i < seg.length; i++)
						row.put("p" + (i - 1), seg[i]);
					// a new event is open (state 0) at the level its casualties give: 0 一般, 1 较大, 2 重大, 3 特大, 4 轻微 (none)
					if (codeCol.equals("efmcode") && row.containsKey("deathnum")) {
						int dead = intOf(row.get("deathnum")), hurt = intOf(row.get("wountnum"));
						row.put("level", dead >= 30 ? "3" : dead >= 10 ? "2" : dead >= 3 ? "1" : dead + hurt > 0 ? "0" : "4");
						row.put("state", "0");
					}
					// a new hidden danger waits for its notice: state 1 待整改 (未送达), no reply, not inspected
					if (codeCol.equals("bookcode") && area.equals("dpcheck")) {
						row.put("state", "1");
						row.put("replycount", "0");
						row.put("inspectstate", "0");
						// its description, notes, type, road and publisher by the names the list reads (the app sends note, dptypeid, roadid, bookuserid)
						row.put("dangernotes", row.get("note"));
						row.put("notes", row.get("note"));
						row.putAll(store.query("SELECT COALESCE((SELECT MIN(name) FROM rest_dpcheck_type WHERE typecode = ?), '') AS typename,"
								+ " COALESCE((SELECT MIN(RoadName) FROM T_Sys_RoadInfo WHERE RoadID = ?), '') AS roadname, COALESCE(MIN(u.UserName), '') AS bookusername,"
								+ " COALESCE(MIN(o.OrganName), '') AS bookorganname FROM T_User_infor u JOIN T_Sys_organ o ON o.OrganID = u.OrganID WHERE u.UserID = ?",
								row.get("dptypeid"), row.get("roadid"), row.get("bookuserid")).get(0));
						// its measures with their content, as the list, the detail and the notice read them (the app sends their id)
						JsonArray measures = JsonParser.parseString(String.valueOf(row.get("measures"))).getAsJsonArray();
						for (JsonElement m : measures)
							m.getAsJsonObject().addProperty("content", String.valueOf(store.query("SELECT COALESCE(MIN(m_content), '') AS content FROM T_DP_Measure WHERE m_ID = ?",
									value(m.getAsJsonObject().get("id"))).get(0).get("content")));
						row.put("measures", measures.toString());
					}
					store.write("rest_" + area + "_" + e.getKey().toLowerCase(), "0", codeCol, row);
					// closing an event (efm/close) ends its book: state 1 and the close time
					if (area.equals("efm") && e.getKey().equalsIgnoreCase("close")) {
						store.update("UPDATE rest_efm_book SET state = '1', closetime = ? WHERE efmcode = ?", row.get("time"), row.get("bookcode"));
					}
					// a danger's steps move its book on: notice made 2 整改中, sent 3 待复查 (已送达), inspected 4 已完成 (its result and time); replies are counted
					String step = area.equals("dpcheck") ? e.getKey().toLowerCase() : "";
					if (step.matches("createnotice|sendnotice"))
						store.update("UPDATE rest_dpcheck_book SET state = ? WHERE bookcode = ?", step.startsWith("create") ? "2" : "3", row.get("bookcode"));
					if (step.equals("inspected"))
						store.update("UPDATE rest_dpcheck_book SET state = '4', inspectstate = ?, inspectedtime = ? WHERE bookcode = ?", row.get("state"), row.get("time"), row.get("bookcode"));
					if (step.equals("reply"))
						store.update("UPDATE rest_dpcheck_book SET replycount = (SELECT COUNT(*) FROM rest_dpcheck_reply WHERE bookcode = ?) WHERE bookcode = ?", row.get("bookcode"), row.get("bookcode"));
					if (first == null)
						first = row;
				}
			}
			if (first == null && in.size() > 0) {
				// a flat body is one row of the path's own kind
				first = toRow(in);
				String codeCol = codeColumn(area, kind);
				if (first.get(codeCol) == null)
					first.put(codeCol, code);
				for (int i = 2; i < seg.length; i++)
					first.put("p" + (i - 1), seg[i]);
				store.write("rest_" + area + "_" + kind, "0", codeCol, first);
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("code", "1");
			r.put("msg", "成功");
			for (String k : new String[]{"efmcode", "bookcode", "logcode", "mcode", "replycode", "spcode", "dpcode"})
				r.put(k, first != null && first.get(k) != null ? first.get(k) : code);
			r.put("level", first != null && first.get("level") != null ? first.get("level") : "");
			reply = wrapRet(r);
		} else {
			String table = "rest_" + area + "_" + (kind.matches(".+list") ? kind.substring(0, kind.length() - 4) : kind);
			String last = seg.length > 2 && !kind.matches(".+list") && !kind.equals("general") ? seg[seg.length - 1] : null;
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> row : queryOrEmpty("SELECT * FROM " + Store.q(table), new Object[0]))
				if (last == null || row.containsValue(last)) {
					// an event's notes come as [{…}] and go back as the one object (efm/book)
					if (row.get("typenotes") instanceof String)
						row.put("typenotes", ((String) row.get("typenotes")).replaceAll("^\\s*\\[|\\]\\s*$", ""));
					// an event's code, type, road and publisher by the names the reader takes (efm/book, efm/booklist)
					if (table.equals("rest_efm_book")) {
						row.putIfAbsent("bookcode", row.get("efmcode"));
						row.putAll(store.query("SELECT COALESCE((SELECT MIN(name) FROM rest_efm_type WHERE code = ?), '') AS typename,"
								+ " COALESCE((SELECT MIN(RoadName) FROM T_Sys_RoadInfo WHERE RoadID = ?), '') AS roadname,"
								+ " COALESCE((SELECT MIN(UserName) FROM T_User_infor WHERE UserID = ?), '') AS bookusername",
								row.get("typecode"), row.get("roadid"), row.get("bookuserid")).get(0));
					}
					// arrays and objects of a stored row (kept as JSON text) go back as JSON
					for (Map.Entry<String, Object> c : row.entrySet())
						if (c.getValue() instanceof String && ((String) c.getValue()).matches("(?s)\\s*[\\[{].*"))
							try {
								c.setValue(JsonParser.parseString((String) c.getValue()));
							} catch (com.google.gson.JsonParseException e) {
								// plain text after all
							}
					rows.add(row);
				}
			if (kind.equals("general")) {
				Map<String, Object> count = new LinkedHashMap<>();
				count.put("allcount", queryOrEmpty("SELECT * FROM " + Store.q("rest_" + area + "_book"), new Object[0]).size());
				// dpcheck: the user's dangers, those not yet sent (state below 3) and not yet inspected (below 4)
				if (area.equals("dpcheck"))
					count.putAll(store.query("SELECT COUNT(*) AS allcount, COUNT(CASE WHEN CAST(state AS INT) < 3 THEN 1 END) AS unsendcount,"
							+ " COUNT(CASE WHEN CAST(state AS INT) < 4 THEN 1 END) AS uninspectdcount FROM rest_dpcheck_book WHERE bookuserid = ?", seg[seg.length - 1]).get(0));
				// efm: l1 … l4 = the events of level 0 … 3 (一般 … 特大), all and closed (state 1)
				for (int l = 1; area.equals("efm") && l <= 4; l++)
					count.put("l" + l, queryOrEmpty("SELECT COUNT(*) AS allcount, COUNT(CASE WHEN state = '1' THEN 1 END) AS closecount FROM "
							+ Store.q("rest_" + area + "_book") + " WHERE level = ?", new Object[]{String.valueOf(l - 1)}));
				rows = new ArrayList<>();
				rows.add(count);
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("code", "1");
			r.put("msg", "");
			Map<String, Object> out = wrapRet(r);
			out.put(kind, rows);
			reply = out;
		}
		sendEncrypted(ex, reply, replyKey);
	}

	/** The column that keys a REST row: efm books have efmcode, logs logcode, meetings code (the list reads it), otherwise {kind}code. */
	private static String codeColumn(String area, String kind) {
		String k = kind.toLowerCase();
		if (k.equals("book") && area.equals("efm"))
			return "efmcode";
		if (k.equals("book") && area.equals("meeting"))
			return "code";
		if (area.equals("inspect"))
			return "logcode";
		return (k.endsWith("list") ? k.substring(0, k.length() - 4) : k) + "code";
	}

	private static Map<String, Object> wrapRet(Map<String, Object> r) {
		List<Object> a = new ArrayList<>();
		a.add(r);
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("ret", a);
		return out;
	}

	private static Map<String, Object> ret(String code, String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", code);
		r.put("msg", msg);
		return wrapRet(r);
	}

	// ---------------------------------------------------------------- helpers

	/** A stored file for a URL path: decoded, _mthumb/_sthumb dropped (thumbnails are the file itself), inside the file root. */
	private Path fileFor(String rawPath) throws IOException {
		String p = URLDecoder.decode(rawPath, "UTF-8").replace("/_mthumb/", "/").replace("/_sthumb/", "/").replaceAll("^/+", "");
		if (p.isEmpty())
			return null;
		Path f = files.resolve(p).normalize();
		return f.startsWith(files) && !f.equals(files) ? f : null;
	}

	private static String safeName(String s) {
		return s.replace("\\", "/").replaceAll("^.*/", "").replace("..", "").trim();
	}

	private static boolean endsWith(byte[] a, byte[] tail) {
		if (a.length < tail.length)
			return false;
		for (int i = 0; i < tail.length; i++)
			if (a[a.length - tail.length + i] != tail[i])
				return false;
		return true;
	}

	private static String host(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Host");
		if (h == null)
			h = ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
		return "http://" + h;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int index, int size) {
		if (size <= 0)
			return rows;
		int from = (Math.max(index, 1) - 1) * size;
		return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static int intOf(Object o) {
		try {
			return o == null ? 0 : (int) Double.parseDouble(String.valueOf(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "#n" = Parameter[n], otherwise a body key in any case. */
	private static Object param(JsonObject in, String name) {
		if (name.startsWith("#")) {
			JsonElement a = in.get("Parameter");
			int i = Integer.parseInt(name.substring(1));
			return a != null && a.isJsonArray() && i < a.getAsJsonArray().size() ? value(a.getAsJsonArray().get(i)) : null;
		}
		return str(in, name);
	}

	private static String str(JsonObject o, String name) {
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			if (e.getKey().equalsIgnoreCase(name)) {
				Object v = value(e.getValue());
				return v == null ? null : String.valueOf(v);
			}
		return null;
	}

	private static String first(Map<String, Object> row) {
		return row.isEmpty() ? null : row.keySet().iterator().next();
	}

	private static JsonObject asObject(JsonElement e) {
		return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private static Map<String, Object> toRow(JsonObject o) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			row.put(e.getKey(), value(e.getValue()));
		return row;
	}

	/** A JSON value as a stored value: text, numbers, objects and arrays as JSON text. */
	private static Object value(JsonElement e) {
		if (e == null || e.isJsonNull())
			return null;
		if (e.isJsonPrimitive()) {
			JsonPrimitive p = e.getAsJsonPrimitive();
			return p.isNumber() ? p.getAsBigDecimal() : p.isString() ? p.getAsString() : p.toString();
		}
		return e.toString();
	}

	private static Map<String, Object> state(int code, String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("stateCode", code);
		m.put("stateMessage", message);
		return m;
	}

	private static void sendPlain(HttpExchange ex, Object reply) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void sendEncrypted(HttpExchange ex, Object reply, String key) throws IOException {
		send(ex, 200, "text/plain;charset=UTF-8", Envelope.encrypt(GSON.toJson(reply), key).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
		if (!head && bytes.length > 0)
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
	}
}
