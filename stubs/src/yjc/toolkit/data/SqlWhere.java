// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.data;

/** A selection (raw SQL, "?" for each argument) and its arguments. */
public class SqlWhere {

	final String selection;
	final String[] args;

	private SqlWhere(String selection, String[] args) {
		this.selection = selection;
		this.args = args;
	}

	public static SqlWhere of(String selection, String... args) {
		return new SqlWhere(selection, args.length == 0 ? null : args);
	}
}
