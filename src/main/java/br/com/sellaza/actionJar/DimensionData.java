package br.com.sellaza.actionJar;

/**
 * Describes one dimension member: its content id, its description and a content id for each parent
 * dimension.
 */
public interface DimensionData {

    // Remove o Content.
    public void remove();
    // Salva o Content daquela dimensão.
    public void save();
    // Atualiza a dimensão.
    public void update();
    // Não será usado por enquanto.
    public DimensionData get();
    // Seta o ID atual da dimensão. Podemos chamar de getId() assim como os outros objetos?
    public void setId(String dimensionId) throws Exception;
    /**
     * Returns the member's content id from setId, not the dimension id.
     */
    public String getId();
    public void setParentData(String dimensionName, String value) throws Exception;
    public Object getParent(String dimensionName);
    public void setDescription(String description) throws Exception;
    public String getDescription();

    public Integer getDimensionId();
}
