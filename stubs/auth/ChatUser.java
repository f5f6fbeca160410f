// Stand-in for the BLiP chat SDK's account data (not served on Maven Central; the tree holds its
// Credentials as auth.Credentials): the name, email and extras shown to the attendant.
package auth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChatUser implements Serializable {

    private String fullName;
    private String email;
    private HashMap<String, String> extras = new HashMap<>();

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** Copies the map; a null map clears the extras. */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras != null ? new HashMap<>(extras) : new HashMap<String, String>();
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
