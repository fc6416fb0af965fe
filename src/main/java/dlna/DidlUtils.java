/*
 * Builds and converts the DLNA data that a UPnP control point sends out. toDidlXml writes a single
 * DIDL-Lite item by appending strings, and createItemXml wraps a media URI in an image, video or
 * audio item and passes it to toDidlXml. toLocalServerUrl rewrites a URL that LocalHttpServer
 * reports as local into one under that server's address, with the file name percent-encoded.
 * formatDuration renders milliseconds as hours, minutes and seconds, and hasAction tests a service
 * for a named action; all methods are static and share no state.
 */
package dlna;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import org.jupnp.model.meta.Service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import org.jupnp.util.MimeType;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.ProtocolInfo;

import org.jupnp.support.model.item.AudioItem;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.VideoItem;

public class DidlUtils {
	
	/**
	 * Only the item's first resource is written, so any further resources do not appear in the
	 * output.
	 */
	public static String toDidlXml(final DIDLObject item) {
		final StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\"?>"); //$NON-NLS-1$
		builder.append(
				"<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">"); //$NON-NLS-1$
		builder.append(String.format("<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">", //$NON-NLS-1$
				item.getId(), item.getParentID(), item.isRestricted() ? "1" : "0")); //$NON-NLS-1$ //$NON-NLS-2$
		builder.append(String.format("<dc:title>%s</dc:title>", item.getTitle())); //$NON-NLS-1$
		final String artist = item.getCreator();
		// Angle brackets in the artist become underscores; a null artist is printed as the text
		// null by String.format.
		builder.append(String.format("<upnp:artist>%s</upnp:artist>", artist != null ? artist.replaceAll("<", "_").replaceAll(">", "_") : artist)); //$NON-NLS-1$
		builder.append(String.format("<upnp:class>%s</upnp:class>", item.getClazz().getValue())); //$NON-NLS-1$
		// The date is the time of the call, formatted in the default time zone with no offset, and
		// is not taken from the item.
		builder.append(String.format("<dc:date>%s</dc:date>", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))); //$NON-NLS-1$
		final Res resource = item.getFirstResource();
		if (resource != null) {
			final ProtocolInfo protocolInfo = resource.getProtocolInfo();
			// An absent attribute becomes an empty string, so the tag always keeps three
			// space-separated slots; resolution and duration are written only when non-empty.
			builder.append(String.format("<res %s %s %s>", //$NON-NLS-1$
					protocolInfo != null ? String.format("protocolInfo=\"%s:%s:%s:%s\"", //$NON-NLS-1$
							protocolInfo.getProtocol(), protocolInfo.getNetwork(),
							protocolInfo.getContentFormat(), protocolInfo.getAdditionalInfo()) : "", //$NON-NLS-1$
					resource.getResolution() != null && resource.getResolution().length() > 0 ? String
							.format("resolution=\"%s\"", resource.getResolution()) : "", //$NON-NLS-1$ //$NON-NLS-2$
					resource.getDuration() != null && resource.getDuration().length() > 0 ? String.format(
							"duration=\"%s\"", resource.getDuration()) : "")); //$NON-NLS-1$ //$NON-NLS-2$
			// The resource value, the media URI, becomes the element's text.
			builder.append(resource.getValue());
			builder.append("</res>"); //$NON-NLS-1$
		}
		builder.append("</item>"); //$NON-NLS-1$
		builder.append("</DIDL-Lite>"); //$NON-NLS-1$

		return builder.toString();
	}
	
	/**
	 * The method is used to format duration, receive duration of milliseconds as parameter
	 * return duration of string form, for example, 00:00:03
	 * 
	 */
	public static String formatDuration(int duration) {

		StringBuilder formatBuilder = new StringBuilder();
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

		// Example: 3723000 ms gives 3723 s, so seconds is 3; 62 minutes gives minutes 2 and hours
		// 1, formatted as 01:02:03. Hours are not wrapped, so they can run past two digits.
		duration /= 1000;
		int seconds = duration % 60;
		duration /= 60;
		int minutes = duration % 60;
		duration /= 60;
		int hours = duration;

		// The formatter writes into formatBuilder, so clearing it first leaves only this result in
		// the returned text.
		formatBuilder.setLength(0);

		return formatter.format("%02d:%02d:%02d", hours,//$NON-NLS-1$
				minutes, seconds).toString();

	}
	
	/**
	 * mediaType is the cast type: 1 is image, 2 is video and 3 is audio. Any other value returns
	 * null. The parent id is always "0", and a null artist becomes "unknown".
	 */
	public static String createItemXml(int mediaType, String idValue, String uriValue, String titleValue, String artist){
		// Every media type gets the same resource, with size 0 and a wildcard MIME type.
		Res resource = new Res(new MimeType("*","*"), Long.valueOf(0L), uriValue);
		String artistName = (artist == null) ? ("unknown") : (artist);
		switch (mediaType) {
		case 1:
			return toDidlXml(new ImageItem(idValue, ("0"), titleValue, artistName, resource));
		case 2:
			return toDidlXml(new VideoItem(idValue, ("0"), titleValue, artistName, resource));
		case 3:
			return toDidlXml(new AudioItem(idValue, ("0"), titleValue, artistName, resource));
		}
		return null;
	}
	
	public static String toLocalServerUrl(Application application, String sourceUrl) {
		Log.d("Tanvik", "tryTransformLocalMediaAddressToLocalHttpServerAddress ,sourceUrl : " + sourceUrl);
		// A null or empty URL, or one not judged local, is returned unchanged.
		if (TextUtils.isEmpty(sourceUrl)) return sourceUrl;
		
        if (!LocalHttpServer.isLocalMediaUrl(sourceUrl)) return sourceUrl;

        final String serverAddress = LocalHttpServer.getServerAddress(application);
        /**
         * localhost:port/{fileName}
         */
        String directory = sourceUrl.substring(0, sourceUrl.lastIndexOf("/"));
        // Everything before the last slash is removed, leaving /fileName after the server address;
        // /sdcard/Movies/my clip.mp4 gives the address followed by /my clip.mp4. replace removes
        // every occurrence of the directory text.
        String newSourceUrl = serverAddress + sourceUrl.replace(directory, "") ;
        
        Log.d("Tanvik", "tryTransformLocalMediaAddressToLocalHttpServerAddress ,newSourceUrl : " + newSourceUrl);
        //将文件名字中的空格进行编码
        try {
			String[] s = newSourceUrl.split("/");
			// URLEncoder turns spaces into plus signs, so these are changed to %20 for a URL path;
			// my clip.mp4 becomes my%20clip.mp4.
			String encodeFileName = URLEncoder.encode(s[s.length - 1], "UTF-8").replaceAll("\\+", "%20");
			// replace swaps every occurrence of the raw name in the URL, not only the last
			// segment.
			newSourceUrl = newSourceUrl.replace(s[s.length -1], encodeFileName);
			Log.d("Tanvik", "tryTransformLocalMediaAddressToLocalHttpServerAddress ,encodeNewSourceUrl : " + newSourceUrl);
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the unencoded URL is still returned.
			e.printStackTrace();
		}
        return newSourceUrl;
	}
	
	/**
	 * Returns false both for a null service and for a name with no action.
	 */
	public static boolean hasAction(Service<?, ?> service, String actionName) {
		return service != null && service.getAction(actionName) != null;
	}
}
