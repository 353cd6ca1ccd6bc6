/*
 * Describes a tree-planting project with cost settings, a goal and separate organisation and user
 * statistics, and overrides the default data-class string form.
 */
package com.zenrania.changers.domain.model.statistics

data class TreePlantingProject(

    val id: Long? = null,
    val type: String? = null,
    val name: String? = null,
    val timer: Int? = null,
    val website: String? = null,
    val description: String? = null,
    val treePlantingPartnerId: Long? = null,

    val costType: Int? = null,
    val costPerUnit: Double? = null,
    val goal: Double? = null,

    val organisation: TreePlantingProjectStats? = null,
    val user: TreePlantingProjectStats? = null,
) {
    override fun toString(): String {
        // The description is printed only as its length (str(0) when null), and timer is left out;
        // trimMargin strips each line's indentation up to its bar and drops the blank last line.
        return """TreePlantingProject(
                  |id=$id, 
                  |type=$type,  
                  |name=$name, 
                  |website=$website, 
                  |description=str(${description?.length ?: 0}), 
                  |treePlantingPartnerId=$treePlantingPartnerId, 
                  |costType=$costType, 
                  |costPerUnit=$costPerUnit, 
                  |goal=$goal, 
                  |organisation=$organisation, 
                  |user=$user)
                  """.trimMargin()
    }
}
