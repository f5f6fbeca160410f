package app.resources4;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int cpf = R.string.cpf;
    public static final int email = R.string.email;
    public static final int name = R.string.name;
    public static final int not_informed = R.string.not_informed;
    public static final int phone = R.string.phone;
}
