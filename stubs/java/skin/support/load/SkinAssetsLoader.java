// Stand-in for skin-support (skin.support.load.SkinAssetsLoader): loads a skin shipped in assets/skins/. Here a
// skin file is an Android values file (<resources> with <color>/<drawable> colour entries); its entries replace
// the app's resources of the same name while the skin is on.
package skin.support.load;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinAssetsLoader implements SkinLoaderStrategy {

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        Map<String, Integer> colors = new HashMap<>();
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG
                        && ("color".equals(parser.getName()) || "drawable".equals(parser.getName()))) {
                    String name = parser.getAttributeValue(null, "name");
                    colors.put(name, Color.parseColor(parser.nextText().trim()));
                }
            }
        } catch (Exception e) {
            Log.e("SkinAssetsLoader", "Skin " + skinName + " could not be read", e);
            return null;
        }
        SkinCompatResources.getInstance().setSkin(skinName, colors);
        return skinName;
    }

    /** Copies assets/skins/skinName into the app's cache and returns the copy's path, or "" when it is missing. */
    protected String getSkinPath(Context context, String skinName) {
        File target = new File(new File(context.getCacheDir(), "skins"), skinName);
        try (InputStream in = context.getAssets().open("skins/" + skinName)) {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e("SkinAssetsLoader", "Skin " + skinName + " is not in assets", e);
            return "";
        }
    }

    @Override
    public int getType() {
        return SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS;
    }
}
