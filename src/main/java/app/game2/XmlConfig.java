/*
 * Reads an XML asset into a map from element names to text or to lists of nested configs. The
 * constructor hands each child of the root element to readNode. An element whose element children
 * all share one name becomes a list of XmlConfig objects; otherwise the text of each child is
 * stored under that child's name. The getters read the map and return 0, "" or a list, and an
 * empty file name gives an empty config, which readNode uses for list entries.
 */
package app.game2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.b.b_2;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlConfig {

	private HashMap values = new HashMap();
	
	public XmlConfig(String fileName){
		// An empty name skips parsing, which gives the empty instance that readNode fills for each
		// list entry.
		if (!fileName.equals("")){
			try {
				DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = dfactory.newDocumentBuilder();
				Document document;
				try (InputStream is = b_2.a.getAssets().open(fileName)) {
					document = builder.parse(is);
				}
				Element plist = document.getDocumentElement();
				NodeList children = plist.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					Node childNode = children.item(j);
					readNode(childNode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
	private void readNode(Node node){
		if(node.getNodeType() == Node.ELEMENT_NODE){
			NodeList childs = node.getChildNodes();
			// The child count includes whitespace text nodes; an element such as <level>3</level>
			// has a single text child and is stored as the text "3".
			if(childs.getLength() > 1){
				boolean isList = true;
				String nodeName = "";
				for (int i = 0; i < childs.getLength(); i++) {
					Node subNode = childs.item(i);
					if(subNode.getNodeType() == Node.ELEMENT_NODE){
						// The element is a list only if every element child has the same name;
						// <items><item/><item/></items> is a list, while <p><x/><y/></p> is not.
						if(!nodeName.equals("") && !nodeName.equals(subNode.getNodeName())){
							isList = false;
							break;
						}
						nodeName = subNode.getNodeName();
					}
				}
				
				ArrayList pList = new ArrayList();
				
				for (int i = 0; i < childs.getLength(); i++) {
					Node subNode = childs.item(i);
					if(isList){
						if(subNode.getNodeType() == Node.ELEMENT_NODE){
							// Each list entry is its own XmlConfig, and readNode fills it from
							// that one element.
							XmlConfig config = new XmlConfig("");
							config.readNode(subNode);
							pList.add(config);					
						}
					}else{
						// Every child node is stored under its node name, text nodes included
						// under "#text", and a later child with the same name overwrites an
						// earlier one.
						values.put(subNode.getNodeName(), subNode.getTextContent());
					}
				}
				
				if(isList){
					values.put(node.getNodeName(), pList);
				}
			}else{
				values.put(node.getNodeName(), node.getTextContent());
			}
		}
	}
	
	public final String getString(String key){
		String v = (String) values.get(key);
		return (v == null) ? "" : v;
	}
	
	
	//释放xml数据
	public final void release(){
		values.clear();
		// After release, every getter throws NullPointerException, because the map is gone.
		values = null;
	}
	
	
	public final int getInt(String key){
		String v = (String) values.get(key);
		// Text that is not a plain integer, surrounding whitespace included, makes parseInt throw
		// NumberFormatException.
		return (v == null) ? 0 : Integer.parseInt(v);
	}
	
	public final float getFloat(String key){
		String v = (String) values.get(key);
		return (v == null) ? 0f : Float.parseFloat(v);
	}
	
	public final ArrayList getList(String key){
		ArrayList list;
		try{
			// A missing key returns null, while a key that holds text fails the cast, and that
			// case returns an empty list.
			list = (ArrayList) values.get(key);
		}catch (Exception e) {
			list = new ArrayList();
		}
		return list;
	}	
}
