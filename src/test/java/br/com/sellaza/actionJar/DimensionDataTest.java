/*
 * Checks DimensionData writes to the Store dimension 1003. Its table DIM_1003 keeps each member's
 * id and description plus one column per parent: Region (ID_1001) and Channel (ID_1002). The cases
 * cover saving with both parents, refusing a parent that is not direct or a parent member that is
 * unknown, updating, and removing. The helper finds Store by name, and the last test finds it by
 * id.
 */
package br.com.sellaza.actionJar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.sellaza.DatabaseTest;

import java.util.Map;

import org.junit.jupiter.api.Test;

class DimensionDataTest extends DatabaseTest {

    private static final String STORE = "SELECT * FROM DIM_1003 WHERE ID = ?";

    /**
     * Builds an unsaved Store member from a fresh action context.
     */
    private DimensionData store(String id, String descr) throws Exception {
        DimensionData store = actionContext(null).newDimensionData("Store");
        store.setId(id);
        store.setDescription(descr);
        return store;
    }

    @Test
    void savesMemberWithTwoParents() throws Exception {
        DimensionData store = store("101", "Shopping");
        store.setParentData("Region", "11");
        store.setParentData("Channel", "web");
        store.save();
        // Map equality also shows that the id and Region are stored as integers and Channel as
        // text.
        assertEquals(Map.of("ID", 101, "DESCR", "Shopping", "ID_1001", 11, "ID_1002", "web"), JDBC.queryForMap(STORE, 101));
    }

    @Test
    void refusesUnknownParentDimensionOrMember() throws Exception {
        DimensionData notParent = store("102", "Praia");
        notParent.setParentData("Country", "1");
        // Country sits above Store only through Region, so it is not in Store's list of direct
        // parents.
        assertEquals("Não foi encontrada dimensão de nome \"Country\" na lista de dimensões pais da dimensão de ID 1003",
                assertThrows(RuntimeException.class, notParent::save).getMessage());
        DimensionData unknownMember = store("102", "Praia");
        unknownMember.setParentData("Channel", "web");
        // Channel web exists, so the refusal can only come from Region 99.
        unknownMember.setParentData("Region", "99");
        assertEquals("Não foi encontrado contentId de valor \"99\" para a dimensão pai \"Region\"",
                assertThrows(RuntimeException.class, unknownMember::save).getMessage());
        // Neither refused save left a row for member 102.
        assertEquals(0, JDBC.queryForList(STORE, 102).size());
    }

    @Test
    void updateChangesDescriptionAndParent() throws Exception {
        DimensionData store = store("100", "Centro Novo");
        store.setParentData("Channel", "web");
        // Description and Channel change from the seed Centro and loja; Region, never set on this
        // object, keeps its stored 10.
        store.update();
        assertEquals(Map.of("ID", 100, "DESCR", "Centro Novo", "ID_1001", 10, "ID_1002", "web"), JDBC.queryForMap(STORE, 100));
    }

    @Test
    void removeDeletesMemberAndGettersGiveBackWhatWasSet() throws Exception {
        DimensionData store = actionContext(null).newDimensionData(1003);
        store.setId("100");
        store.setParentData("Region", "10");
        // Setting a parent before removal does not stop the delete, and the set value stays
        // readable afterwards.
        store.remove();
        assertEquals(0, JDBC.queryForList(STORE, 100).size());
        assertEquals("10", store.getParent("Region"));
        assertEquals(1003, store.getDimensionId());
    }
}
