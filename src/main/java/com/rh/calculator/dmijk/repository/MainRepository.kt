/*
 * Asks the remote data source for update status with an UpdateRequest and passes the resulting
 * ResultData of UpdateBean straight back to the caller.
 */
package com.rh.calculator.dmijk.repository

import com.rh.calculator.dmijk.bean.UpdateBean
import com.rh.calculator.dmijk.bean.UpdateRequest
import com.rh.calculator.dmijk.bean.base.ResultData
import com.rh.calculator.dmijk.repository.datasource.RemoteDataSource

class MainRepository(private val mainDatasource: RemoteDataSource) {
    /**
     * Suspending, so call it from a coroutine or another suspend function.
     */
    suspend fun getUpdate(body: UpdateRequest): ResultData<UpdateBean> {
        val result = mainDatasource.getUpdateStatu(body)
        if (result is ResultData.Success) {
        }
        return result
    }
}
