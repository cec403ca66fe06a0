package info.androidhive.imageslider.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

	/** Image file extensions that Utils accepts, in lower case. */
	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
