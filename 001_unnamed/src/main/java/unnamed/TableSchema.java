/*
 * Builds a SQLite CREATE TABLE IF NOT EXISTS statement from an ordered list of TextStyle columns,
 * and looks columns up by label or index. For each plain column, label and hint give the name and
 * type. The italic, bold and underline flags add NOT NULL, PRIMARY KEY and AUTOINCREMENT.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TableSchema {
	public String tableName;
	public List<TextStyle> list;
	public TableSchema(String tableName){
		this.tableName = tableName;
		this.list = new ArrayList<>();
	}

	public String createTableSql(){
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sb.append(tableName).append('(');
		StringBuilder key = new StringBuilder();
		for(TextStyle column : list){
			// A column with parts becomes a table-level composite PRIMARY KEY clause instead of a
			// column definition. SQLite wants it after the columns, so it is appended last.
			if(column.parts != null){
				key.append("PRIMARY KEY (");
				for(String part: column.parts){
					key.append(part).append(",");
				}
				key.deleteCharAt(key.length()-1);
				key.append("),");
				continue;
			}
			sb.append(column.label).append(" ").append(column.hint);
			if(column.italic){
				sb.append(" NOT NULL");
			}
			if(column.bold){
				sb.append(" PRIMARY KEY");
			}
			if(column.underline){
				sb.append(" AUTOINCREMENT");
			}
			sb.append(",");
		}
		sb.append(key);
		// Trace: table t with id INTEGER (bold, underline) and name TEXT (italic) gives "CREATE
		// TABLE IF NOT EXISTS t(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL)".
		if(sb.toString().endsWith(",")){
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.append(')').toString();
	}

	public TableSchema addColumn(TextStyle column){
		list.add(column);
		return this;
	}

	public int getColumnCount(){
		return list.size();
	}
	/**
	 * Returns the index of the first column whose label equals the argument, or -1 when there is
	 * none.
	 */
	public int getColumnIndex(String label){
		int count = getColumnCount();
		for(int i = 0,il = count; i<il; i++){
			if(list.get(i).label.equals(label)){
				return i;
			}
		}
		return -1;
	}

	public String getColumnName(int index){
		return list.get(index).label;
	}
}
