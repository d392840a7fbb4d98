/*
 * Hands the comment list it was given to its IComentarios view. Each display step asks the view to
 * build a ComentarioAdapter over that list, attach it, and set a vertical layout, and the
 * constructor runs that step at once.
 */
package com.soltavel.clases;

import android.content.Context;

import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.vo.ComentariosVO;

import java.util.ArrayList;

public class ComentariosPresenter implements IComentariosPresenter{

    private IComentarios iComentarios;
    private Context context;
    private ArrayList<ComentariosVO> comentarios = new ArrayList<>();

    public ComentariosPresenter(IComentarios iComentarios, Context context,ArrayList<ComentariosVO> comentarioVO) {
        this.iComentarios = iComentarios;
        this.context = context;
        this.comentarios = comentarioVO;

        mostrarComentarios();
    }


    @Override
    public void obtenerComentarios() {
        // Takes the field at index 6 of the comma-separated stored user info; a record with fewer
        // than seven fields throws ArrayIndexOutOfBoundsException.
        String usuario = SharedPreferencesManager.getInfoUsuario(context).split(",")[6];

        mostrarComentarios();
    }

    @Override
    public void mostrarComentarios() {
        iComentarios.inicializarAdaptadorComentarios(iComentarios.crearAdaptadorComentarios(comentarios));
        iComentarios.generarLinearLayoutVertical();
    }
}
