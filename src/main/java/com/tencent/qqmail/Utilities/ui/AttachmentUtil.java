/*
 * Static helpers for attachment display: they classify file names by extension, map extensions to
 * type names and icon drawables, choose background and provider icons, build a download query
 * string and stop a list's fling. The extension lookups chain together: getFileExtension strips
 * spaces and lowercases the last dot-separated piece, getFileTypeName turns that into a type name,
 * and getFileIconRes turns the type name into a drawable id. The lists and maps are static fields
 * that are built on first use and never cleared.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.qqmail.Activity.Attachment.AttachmentChecker;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Utilities.html.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;

public final class AttachmentUtil {
	/**
	 * Each extension list stays null until its checking method first runs, and is then reused.
	 */
	private static String[] knownExtensions = null;
	private static String[] audioExtensions = null;
	
	private static String[] imageExtensions = null;
	
	/**
	 * Extension to type name; built by the first getFileTypeName call with a non-null argument.
	 */
	private static HashMap extensionToType = null;
	/**
	 * Type name to drawable id; built by the first getFileIconRes call.
	 */
	private static HashMap typeToIconRes = null;

	/**
	 * Halves the width left after subtracting one dimension, then counts whole units of a second
	 * dimension in that half. For a non-negative count, proposal - count is 0, so the result is
	 * one unit fewer than fits: a width of 1000, 40 subtracted and a unit of 100 give a half of
	 * 480, four units, and a result of 300. A zero unit throws ArithmeticException.
	 */
	public static int calcItemSize(BaseActivity context, int width) {
		int itemWidth = (width - context.getResources().getDimensionPixelSize(2131230752)) / 2;
		int itemPaddingWidth = context.getResources().getDimensionPixelSize(2131230781);
		int proposal = itemWidth / itemPaddingWidth;
		int count = Math.abs(proposal);
		
		if (proposal - count > 0.5) {
			return count * itemPaddingWidth;
		}
		return itemPaddingWidth * (count - 1);
	}
	
	/**
	 * key must parse as an int, or Integer.valueOf throws NumberFormatException. Keys 0 to 35 each
	 * pick their own drawable, and any other number gets the drawable for key 0.
	 */
	public static View setIconBackground(View view, String key) {
		switch(Integer.valueOf(key)){
		case 0: view.setBackgroundResource(2130837924); break;
		case 1: view.setBackgroundResource(2130837946); break;
		case 2: view.setBackgroundResource(2130837968); break;
		case 3: view.setBackgroundResource(2130837982); break;
		case 4: view.setBackgroundResource(2130837984); break;
		case 5: view.setBackgroundResource(2130837986); break;
		case 6: view.setBackgroundResource(2130837988); break;
		case 7: view.setBackgroundResource(2130837990); break;
		case 8: view.setBackgroundResource(2130837992); break;
		case 9: view.setBackgroundResource(2130837994); break;
			
		case 10: view.setBackgroundResource(2130837927); break;
		case 11: view.setBackgroundResource(2130837929); break;
		case 12: view.setBackgroundResource(2130837931); break;
		case 13: view.setBackgroundResource(2130837933); break;
		case 14: view.setBackgroundResource(2130837935); break;
		case 15: view.setBackgroundResource(2130837937); break;
		case 16: view.setBackgroundResource(2130837939); break;
		case 17: view.setBackgroundResource(2130837941); break;
		case 18: view.setBackgroundResource(2130837943); break;
		case 19: view.setBackgroundResource(2130837945); break;
			
		case 20: view.setBackgroundResource(2130837949); break;
		case 21: view.setBackgroundResource(2130837951); break;
		case 22: view.setBackgroundResource(2130837953); break;
		case 23: view.setBackgroundResource(2130837955); break;
		case 24: view.setBackgroundResource(2130837957); break;
		case 25: view.setBackgroundResource(2130837959); break;
		case 26: view.setBackgroundResource(2130837961); break;
		case 27: view.setBackgroundResource(2130837963); break;
		case 28: view.setBackgroundResource(2130837965); break;
		case 29: view.setBackgroundResource(2130837967); break;
			
		case 30: view.setBackgroundResource(2130837971); break;
		case 31: view.setBackgroundResource(2130837973); break;
		case 32: view.setBackgroundResource(2130837975); break;
		case 33: view.setBackgroundResource(2130837977); break;
		case 34: view.setBackgroundResource(2130837979); break;
		case 35: view.setBackgroundResource(2130837981); break;
			
		default: view.setBackgroundResource(2130837924);
		}
		return view;
	}
	
	/**
	 * A null name gives an empty extension and so returns false.
	 */
	public static boolean isImageAttach(MailAttach attach) {
		return isImageExtension(getFileExtension(attach.getName()));
	}

	/**
	 * Returns a query string, not a full URL, built from the first comma-separated entry of the
	 * download URL; it is empty when that entry contains neither marker word.
	 */
	public static String buildDownloadUrl(MailAttach attach) throws UnsupportedEncodingException {
		String url = attach.getDownloadUrl().replace("&amp;", "&");
		String[] urls = url.split(",");
		url = urls[0];
		String downloadUrl = "";
		String fileName = attach.getName();
		// URLEncoder uses GB2312 here, and this encoded name goes into cpsfile as is; a runtime
		// lacking that charset throws UnsupportedEncodingException.
		fileName = URLEncoder.encode(fileName, "gb2312");
		
		// This word is tested first, so an entry containing both words takes this branch. Only the
		// text after the last '?' is kept, or the whole entry if it has none: an entry ending in
		// download?k=v becomes the converted k=v plus &cpsfile=<name>&action=applist.
		if (url.contains("download")) {
			String[] seps = url.split("\\?");
			String query = seps[seps.length - 1];
			// Every %26 in the query becomes a literal '&'; the encoded file name keeps its %26.
			query = StringUtil.convertUrlParam(query).replace("%26", "&");
			downloadUrl = query + "&cpsfile=" + fileName + "&action=applist";
		} else if(url.contains("groupattachment")){
			String[] seps = url.split("\\?");
			String query = seps[seps.length - 1];
			query = StringUtil.convertUrlParam(query).replace("%26", "&");
			downloadUrl = query + "&filename=" + StringUtil.convertUrlParam(fileName) + "&cpsfile=" + fileName + "&action=applist";
			downloadUrl = downloadUrl.replace("att=", "resurl=/cgi-bin/groupattachment?att=");
		}
	
		return downloadUrl;
	}
	
	/**
	 * Reaches the framework's private fling runnable by name and calls its endFling when one
	 * exists; if those internal names are absent, the exception is swallowed and the call does
	 * nothing.
	 */
	public static void stopFling(AbsListView list) {
        try {
            Field f = AbsListView.class.getDeclaredField("mFlingRunnable");
            f.setAccessible(true);
            Object flingRunnable = f.get(list);
            if (flingRunnable != null) {
                Method m = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                m.setAccessible(true);
                m.invoke(flingRunnable);
            }
        } catch (Exception e) {
            // reflection failures are ignored
        }
    }


    /**
     * replaceAll takes a regex, and a single space matches only U+0020; tabs and other whitespace
     * remain.
     */
    private static String removeSpaces(String input) {
        return input.replaceAll(" ", "");
    }
    
    /**
     * Examples: "a.tar.gz" gives "gz", and "README" with no dot gives "readme". "file." gives
     * "file" because split drops trailing empty pieces, and "..." yields no pieces at all, which
     * is why the length is checked and the result is empty.
     */
    public static String getFileExtension(String nf) {
        if (nf == null) return "";
        nf = removeSpaces(nf);
        String[] tmp = nf.split("\\.");
        String ext = "";
        if (tmp.length > 0) {
        	ext = tmp[tmp.length - 1].toLowerCase();
        }
        return ext;
    }
    
    /**
     * Returns the text before the first dot once spaces are removed: "my file.tar.gz" gives
     * "myfile", and ".bashrc" gives an empty string.
     */
    public static String getFileNameBase(String nf) {
    	String base = "";
    	if (nf != "") {
    		nf = removeSpaces(nf);
    		String []tmp = nf.split("\\.");
    		if (tmp.length > 0)
    			base = tmp[0];
    	}
    	return base;
    }

    /**
     * The match is exact and case-sensitive, so "MP3" is false; pass the lowercase form that
     * getFileExtension returns.
     */
    public static boolean isAudioFile(String ext) {
    	if (audioExtensions == null) {
    		audioExtensions = new String[] {
    				"mp3", "wav", "aiff", "m4a"
    		};
    	}
    	int length = audioExtensions.length;
    	for (int i = 0; i < length; i++) 
    		if (audioExtensions[i].equals(ext)) return true;
    	return false;
    }
    
    /**
     * Runs the same case-sensitive test over its own list, which is separate from the table in
     * getFileTypeName.
     */
    public static boolean isKnownFileType(String ext) {
    	if (knownExtensions == null) {
    		knownExtensions = new String[] {
    				"doc", "docx",
    				"xls", "xlsx",
    				"ppt", "pptx",
    				"html", "htm",
    				"cpp", "java",
    				"c", "m", "h",
    				"plist", "rtf",
    				"pps", "dot", "docm",
    				"ini", "stp", "xml",
    				"txt",
    				"zip", "gz", "7z", "rar", "bz2",
    				"png", "gif", "jpg", "jpeg", "bmp",
    				"pdf", "tif", "tiff",
    				"mp4", "mp3", "wav",
    				"m4v", "mov", "mpv",
    				"aiff", "m4a", "csv", "ico"
    		};
    	}
    	int length = knownExtensions.length;
    	for (int i = 0; i < length; i++) 
    		if (knownExtensions[i].equals(ext)) return true;
    	return false;
    }
    
    /**
     * Lowercases ext before comparing, so "PNG" matches; ext must be non-null.
     */
    public static boolean isImageExtension(String ext) {
    	if (imageExtensions == null) {
    		imageExtensions = new String[] {
    				"png", "gif", "jpg", "jpeg", "bmp",
    				"tif", "tiff", "ico"
    		};
    	}
    	int length = imageExtensions.length;
    	for (int i = 0; i < length; i++) 
    		if (imageExtensions[i].equals(ext.toLowerCase())) return true;
    	return false;
    }

    /**
     * Goes from name to extension, then to type name, then to drawable id.
     */
    public static Integer getFileIconRes(String nf) {
        String ext = getFileExtension(nf);
        
        String typeName = getFileTypeName(ext);
        
        if (typeToIconRes == null) {
        	typeToIconRes = new HashMap();
        	
        	// Paired by index with typeNames below, so both arrays must keep the same length and
        	// order; the last id belongs to DEFAULT.
        	int[] resId = new int[] {
        			2130837612,
        			2130837624,
        			2130837663,
        			2130837646,
        			2130837651,
        			2130837634,
        			2130837642,
        			2130837655,
        			2130837638,
        			2130837608,
        			2130837659,
        			2130837628,
        			2130837620,
        			2130837616
        	};
        	
        	String[] typeNames = new String[] {
        			"COMPRESS",
        			"EXL",
        			"WORD",
        			"PPT",
        			"PSD",
        			"HTML",
        			"PDF",
        			"TXT",
        			"IMAGE",
        			"AUDIO",
        			"VIDEO",
        			"FLA",
        			"EML",
        			"DEFAULT"
        	};
        	int length = typeNames.length;
        	for (int i = 0; i < length; i++) 
        		typeToIconRes.put(typeNames[i], resId[i]);
        }
        
        Integer iconID = (Integer) typeToIconRes.get(typeName);
        // Falls back to the DEFAULT id for a type name absent from the map.
        return iconID != null ? iconID : 2130837616;
    }
    
    /**
     * The lookup is case-sensitive: "jpg" gives IMAGE, while "JPG", unlisted extensions and null
     * give DEFAULT.
     */
    public static String getFileTypeName(String ext) {
    	if (ext == null) return "DEFAULT";
    	
    	if (extensionToType == null) {
    		extensionToType = new HashMap();
    		String [] extArray = new String [] { 
    				"zip", "rar", "7z", "gz", "bz2", 
    				"xls" , "xlsx", "et", "csv", "xlsm", 
    				"doc" , "wps", "docx", "dot", "docm", "rtf",
    				"ppt" , "pptx", "dps", "pps", "pptm",
    				"psd" , "html", "htm", "pdf", "flash",
    				"eml" , "txt", "xml", "ini", "cpp" , "c", "java", "m", "h", "plist", "stp",
    				"mp3" , "wma", "wav", "m4a", "aiff",
    				"mp4" , "avi", "rm", "rmvb", "wmv", "mkv", "swf", "flv", "mpg", "mov", "3gp", "m4v",
    				"jpeg", "jpg",  "png", "gif", "bmp" , "tif" , "tiff", "ico", "wps", "dps", "et"
    		};

    		// Paired with extArray by index, not by row, because the rows wrap differently: ppt is
    		// entry 16, and its PPT ends the WORD row. wps, dps and et appear twice, and the later
    		// put stores the same type again.
    		String [] typeArray = new String[] {
        			"COMPRESS", "COMPRESS", "COMPRESS", "COMPRESS", "COMPRESS",
        			"EXL",      "EXL",      "EXL",      "EXL",      "EXL",
        			"WORD",     "WORD",     "WORD",     "WORD",     "WORD",      "WORD", "PPT",
        			"PPT",      "PPT",      "PPT",      "PPT",
        			"PSD",      "HTML",     "HTML",     "PDF",      "FLA",
        			"EML",      "TXT",      "TXT",      "TXT",      "TXT",       "TXT",  "TXT", "TXT", "TXT", "TXT", "TXT",
        			"AUDIO",    "AUDIO",    "AUDIO",    "AUDIO",    "AUDIO",
        			"VIDEO",    "VIDEO",    "VIDEO",    "VIDEO",    "VIDEO",     "VIDEO",  "VIDEO", "VIDEO", "VIDEO", "VIDEO", "VIDEO", "VIDEO",
        			"IMAGE",    "IMAGE",    "IMAGE",    "IMAGE",    "IMAGE",     "IMAGE",  "IMAGE", "IMAGE", "WORD",  "PPT",   "EXL"
        	};
    		int length = extArray.length;
    		for (int i = 0; i < length; i++) 
    			extensionToType.put(extArray[i], typeArray[i]);
    	}
    	String typeName = (String) extensionToType.get(ext);
    	return (ext != null && typeName != null) ? typeName : "DEFAULT";  	
    }
    
    /**
     * domain must be non-null. The substring tests are case-sensitive and run in order, and the
     * first match wins: a domain containing both "163" and "126" takes the "163" branch. No match
     * gives the id from the final else.
     */
    public static int getMailProviderIcon(String domain) {
    	int iconID = 2130838024;
        if (domain.contains("gmail")) {
        	iconID = 2130838019;
        } else if (domain.contains("163") || domain.contains("263")) {
        	iconID = 2130838015;
        } else if (domain.contains("126")) {
            iconID = 2130838014;
        } else if(domain.contains("sina")) {
        	iconID = 2130838024;
        } else if (domain.contains("yahoo") || domain.contains("ymail") ) {
        	iconID = 2130838026;
        } else if (domain.contains("sina")) {
        	iconID = 2130838024;
        } else if (domain.contains("21cn")) {
        	iconID = 2130838016;
        }  else if (domain.contains("foxmail")) {
        	iconID = 2130838018;
        } else if (domain.contains("msn") || domain.contains("live") || domain.contains("hotmail")) {
        	iconID = 2130838020;
        } else if (domain.contains("qq") || domain.contains("rdgz") || domain.contains("tencent")) {
        	iconID = 2130838023;
        } else if (domain.contains("sohu")) {
        	iconID = 2130838025;
        } else if (domain.contains("outlook")) {
        	iconID = 2130838022;
        } else if (domain.contains("netease")){
            iconID = 2130838021;
        } else {
            iconID = 2130838017;
        }
        return iconID;
    }
    
	/**
	 * Setting a background resource can replace the view's padding with the drawable's own, so the
	 * four values are saved first and restored afterwards; a null view is returned untouched.
	 */
	public static View setBackgroundKeepPadding(View view, int resid) {
		if (view != null) {
			int paddingLeft = view.getPaddingLeft();
			int paddingTop = view.getPaddingTop();
			int paddingRight = view.getPaddingRight();
			int paddingBottom = view.getPaddingBottom();
			view.setBackgroundResource(resid);
			view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
		return view;
	}
	
	/**
	 * Returns 0 when the location-only check passes, else 1 when the context check passes, else 2;
	 * the context check runs only if the first one fails.
	 */
	public static int getAttachStatus(Context context, String location) {
		int status;
		if (AttachmentChecker.checkLocation(location)) {
      		status = 0;
    	} else if (AttachmentChecker.checkLocationWithContext(context, location)) {
      		status = 1;
    	} else {
      		status = 2;
    	}
		return status;
	}
}
