/*
 * Small replacement for the CFC framework the code was written against:
 * the authenticated user, known by its username.
 */
package cfc.common.objects;

public class CFCUser {

	private String username = null;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
