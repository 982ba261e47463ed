package com.daltanor.editor.util.xml.simpleXML;

import org.xml.sax.Attributes;

/**
 * <h3>XML节点参数</h3>
 * 
 */
public class SimpleAttributes {
	
	/**
	 * Held by reference, not copied. SAX parsers may reuse this object after the element callback
	 * returns, so read values inside that callback.
	 */
	private Attributes refAttributes;

	/**
	 * 
	 * <p></p> <p>通过SAX的Attributes 构建对象</p>
	 *
	 */
	public SimpleAttributes(Attributes refattributes){
		this.refAttributes = refattributes;
	}
	
	/**
	 * 
	 * <p></p> <p>释放数据</p>
	 *
	 */
	public void realse(){
		// After release every getter returns its empty result: 0, null or -1.
		this.refAttributes = null;
	}
	
	/**
	 * 
	 * <p></p> <p>获取属性参数个数</p>
	 *
	 * @return
	 */
	public int getLength(){
		return this.refAttributes != null ? this.refAttributes.getLength() : 0;
	}
	
	/**
	 * 
	 * <p></p> <p>获取一个指定属性的名称</p>
	 *
	 * @param index
	 * @return
	 */
	public String getPrtyName(int index){
		// Returns the qualified name, prefix included if the document uses one.
		return this.refAttributes != null ? this.refAttributes.getQName(index) : null;
	}
	
	/**
	 * 
	 * <p></p> <p>获取一个指定属性的值</p>
	 *
	 * @param index
	 * @return
	 */
	public String getValue(int index){
		return this.refAttributes != null ? this.refAttributes.getValue(index) : null;
	}
	
	/**
	 * 
	 * <p></p> <p>获取一个指定属性的索引值</p>
	 *
	 * @param prtyname
	 * @return
	 */
	public int getIndex(String prtyname){
		return this.refAttributes != null ? this.refAttributes.getIndex(prtyname) : -1;
	}
	
	/**
	 * 
	 * <p></p> <p>获取指定名称属性的值</p>
	 *
	 * @param prtyname
	 * @return
	 */
	public String getValue(String prtyname){
		return this.refAttributes != null ? this.refAttributes.getValue(prtyname) : null;
	}
}
