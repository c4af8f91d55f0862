/*
 * Fixed SQL text for the player data table, in MySQL and SQLite variants. Each variant covers
 * table creation, a lookup of the three stored columns by username, a username-only insert and an
 * update of all three. A %s marks where a value goes, in written order.
 */
package ak.CookLoco.RFTB.rftb2.database;

public enum Querys {

	/**
	 * MySQL uses AUTO_INCREMENT; the SQLite form uses INTEGER PRIMARY KEY AUTOINCREMENT with
	 * quoted names.
	 */
	MYSQL_CREATE("CREATE TABLE IF NOT EXISTS rftb (id INT NOT NULL PRIMARY KEY AUTO_INCREMENT, username VARCHAR(32), beast_skins TEXT, beast_zapper TEXT, runner_items TEXT)"),
	MYSQL_SELECT_DATA("SELECT beast_skins, beast_zapper, runner_items FROM rftb WHERE username='%s'"),
	MYSQL_INSERT_DATA("INSERT INTO rftb (username) VALUES ('%s')"),
	/**
	 * Slots are the three column values, then the username.
	 */
	MYSQL_UPDATE_DATA("UPDATE rftb SET beast_skins='%s', beast_zapper='%s', runner_items='%s' WHERE username='%s'"),
	SQLITE_CREATE("CREATE TABLE IF NOT EXISTS 'rftb' ('id' INTEGER PRIMARY KEY AUTOINCREMENT, 'username' TEXT(32), 'beast_skins' TEXT, 'beast_zapper' TEXT, 'runner_items' TEXT)"),
	SQLITE_SELECT_DATA("SELECT beast_skins, beast_zapper, runner_items FROM rftb WHERE username='%s'"),
	SQLITE_INSERT_DATA("INSERT INTO 'rftb' ('username') VALUES ('%s')"),
	SQLITE_UPDATE_DATA("UPDATE rftb SET beast_skins='%s', beast_zapper='%s', runner_items='%s' WHERE username='%s'");
	
	String query;
	
	Querys(String sql){
		query = sql;
	}
	
	public String getQuery(){
		return query;
	}
	
}
