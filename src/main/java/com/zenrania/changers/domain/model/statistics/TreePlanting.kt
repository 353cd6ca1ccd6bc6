/*
 * Groups organisation and user tree-planting statistics with their project.
 */
package com.zenrania.changers.domain.model.statistics

data class TreePlanting(

    val organisation: TreePlantingStats? = null,
    val user: TreePlantingStats? = null,
    val project: TreePlantingProject? = null,
)
