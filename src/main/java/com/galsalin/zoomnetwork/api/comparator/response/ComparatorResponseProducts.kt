/*
 * Holds the compared products and builds a comparison table from their specifications. The first
 * pass collects, for each attribute group, the names of specifications that have at least one
 * shown entry. The second pass fills one cell per product, in result order, for each collected
 * name.
 */
package com.galsalin.zoomnetwork.api.comparator.response

data class ComparatorResponseProducts(
    var result: List<ComparatorResponseProduct>
) {

    /**
     *  Groups the shown specifications of all products by attribute group:
     *      group -> (specification name -> one value per product, "N/A" where a product has none)
     */
    fun groupSpecifications() : Map<String, Map<String, MutableList<String?>>> {

        // Maps each group to its collected names; a name listed by several products appears once
        // per product, so the second pass revisits it.
        val groups : MutableMap<String, MutableList<String?>?> = hashMapOf()
        
        result.forEach { comparatorResponseProduct ->
            
            comparatorResponseProduct.specification?.attributes?.forEach { attribute ->
                
                var producedSpecifications: MutableList<String?>? = mutableListOf()
                if (groups.containsKey(attribute.group))
                    // Copies the group's list so that this product's names are appended after the
                    // earlier ones.
                    producedSpecifications = groups.get(attribute.group)?.filterNotNull()?.toMutableList()

                producedSpecifications?.addAll(attribute.values?.filter { specificationValueDTO ->
                    specificationValueDTO.values?.find { specificationInfoDTO ->
                        specificationInfoDTO.isShow
                    } != null
                }?.map { specificationValueDTO ->
                    specificationValueDTO.name
                }.orEmpty())

                // An attribute with null values adds nothing to the map.
                attribute.values?.let { groups[attribute.group] = producedSpecifications }

            }

        }

        val rows : MutableMap<String, MutableMap<String, MutableList<String?>>> = mutableMapOf()

        groups.forEach { group ->

            val columns: MutableMap<String, MutableList<String?>> = mutableMapOf()

            group.value?.filterNotNull()?.forEach { question ->

                var rowRecords: MutableList<String?> = MutableList(result.size) { "N/A" }
                
                // Once a question has a stored row, later products write into that same list, so
                // products with no value keep "N/A".
                result.forEachIndexed { index, comparatorResponseProduct ->
                    
                    if (columns.containsKey(question)) rowRecords = columns.getValue(question)
                    
                    // Takes the product's first attribute in this group and its first value with
                    // this name that has a shown entry, then joins the entry names with newlines;
                    // for example, entries "4 GB" and "8 GB" give "4 GB\n8 GB".
                    val values = comparatorResponseProduct.specification?.attributes
                        ?.find { resultProductSpecification ->
                            resultProductSpecification.group == group.key
                        }?.values?.find { resultProductSpecificationValue ->
                            resultProductSpecificationValue.name == question && resultProductSpecificationValue.values?.find { specificationInfoDTO ->
                                specificationInfoDTO.isShow
                            } != null
                        }?.values?.map { answer ->
                            answer.name
                        }?.joinToString("\n")
                        
                    // A question or group enters the result only after some product has a value
                    // for it, so a group where no product has values is left out.
                    if (values != null) {
                        rowRecords[index] = values
                        
                        columns[question] = rowRecords
                        
                        rows[group.key] = columns
                    }
                    
                }

            }

        }

        return rows
    }

}
