package sydavex.msafe_spv.webservice;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import sydavex.msafe_spv.clsumum.config;

/**
 * One call to the middle web service: POST config.Url3 + "/" + method with a UTF-8 form body.
 * The reply is XML: &lt;string&gt;text&lt;/string&gt; for a record or a message,
 * &lt;rows&gt;&lt;row&gt;&lt;AT1&gt;..&lt;/AT1&gt;..&lt;/row&gt;..&lt;/rows&gt; for a dataset, and
 * &lt;error&gt;message&lt;/error&gt; (with a non-200 status) when the server refuses the call.
 */
final class WsCall {
    /** null when the call succeeded, else the server's message or the exception's text. */
    String errMsg;
    private Element root;

    /** iParams are name, value pairs. */
    WsCall(String iMethod, String... iParams) {
        HttpURLConnection acon = null;
        try {
            StringBuilder abody = new StringBuilder();
            for (int i = 0; i + 1 < iParams.length; i += 2) {
                if (abody.length() > 0) abody.append('&');
                abody.append(iParams[i]).append('=').append(URLEncoder.encode(String.valueOf(iParams[i + 1]), "UTF-8"));
            }
            acon = (HttpURLConnection) new URL(config.Url3 + "/" + iMethod).openConnection();
            acon.setConnectTimeout(15000);
            acon.setReadTimeout(60000);
            acon.setRequestMethod("POST");
            acon.setDoOutput(true);
            acon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream aout = acon.getOutputStream();
            aout.write(abody.toString().getBytes("UTF-8"));
            aout.close();

            int acode = acon.getResponseCode();
            InputStream ain = acode == HttpURLConnection.HTTP_OK ? acon.getInputStream() : acon.getErrorStream();
            if (ain == null) {
                errMsg = "HTTP " + acode + " " + acon.getResponseMessage();
                return;
            }
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ain).getDocumentElement();
            } finally {
                ain.close();
            }
            if (acode != HttpURLConnection.HTTP_OK || root.getTagName().equals("error")) {
                errMsg = root.getTextContent();
                if (errMsg.equals("")) errMsg = "HTTP " + acode;
                root = null;
            }
        } catch (Exception ex) {
            errMsg = ex.toString();
            root = null;
        } finally {
            if (acon != null) acon.disconnect();
        }
    }

    /** The reply's text, "" after a failure. */
    String text() {
        return root == null ? "" : root.getTextContent();
    }

    /** Column iName of every row in order ("" where a row lacks it); empty after a failure. */
    ArrayList<String> column(String iName) {
        ArrayList<String> avalues = new ArrayList<>();
        if (root == null) return avalues;
        for (Node arow = root.getFirstChild(); arow != null; arow = arow.getNextSibling()) {
            if (arow.getNodeType() != Node.ELEMENT_NODE) continue;
            String aval = "";
            for (Node acol = arow.getFirstChild(); acol != null; acol = acol.getNextSibling()) {
                if (acol.getNodeType() == Node.ELEMENT_NODE && acol.getNodeName().equalsIgnoreCase(iName)) {
                    aval = acol.getTextContent();
                }
            }
            avalues.add(aval);
        }
        return avalues;
    }
}
