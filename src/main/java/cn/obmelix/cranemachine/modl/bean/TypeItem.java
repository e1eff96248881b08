package cn.obmelix.cranemachine.modl.bean;

/**
 * A choice in a list: typeId (1 marks the chosen sort), its text and the value sent.
 */
public class TypeItem {

    private int typeId;
    public String typeName;
    private String value;

    public TypeItem(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public TypeItem(int typeId, String typeName, String value) {
        this(typeId, typeName);
        this.value = value;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValue() {
        return value;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
